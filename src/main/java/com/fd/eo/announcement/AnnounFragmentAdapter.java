/*
 * Supplies a fragment navigator with four announcement pages, mapping positions 0 to 3 to the
 * group, company, trends and operational guide fragments and to their tags.
 */
package com.fd.eo.announcement;

import android.support.v4.app.Fragment;

import com.fd.eo.fragmentnavigator.FragmentNavigatorAdapter;

public class AnnounFragmentAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        // Positions outside 0 to 3 make both this method and getTag return null, so callers must
        // stay below getCount.
        return position == 0 ? AnnounceGroupFragment.newInstance() : position == 1 ? AnnounceCompanyFragment.newInstance() :
                position == 2 ? TrendsCompanyFragment.newInstance() : position == 3 ? OperationalGuideFragment.newInstance() : null;
    }

    @Override
    public String getTag(int position) {
        return position == 0 ? AnnounceGroupFragment.TAG : position == 1 ? AnnounceCompanyFragment.TAG :
                position == 2 ? TrendsCompanyFragment.TAG : position == 3 ? OperationalGuideFragment.TAG : null;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
