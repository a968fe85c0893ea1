/*
 * Maps the picker's three tabs to fragments for FragmentNavigator: position 0 is the unit list, 1
 * the department list and 2 the member list, each with a matching tag, and the count is fixed at
 * 3.
 */
package com.fd.eo.email;

import android.support.v4.app.Fragment;

import com.fd.eo.fragmentnavigator.FragmentNavigatorAdapter;

public class MembersFragmentAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        // Any position outside 0 to 2 yields null.
        Fragment fragment = null;
        if (position == 0) {
            fragment = CompanyNameFragment.newInstance();
        } else if (position == 1) {
            fragment = DepartmentNameFragment.newInstance();
        } else if (position == 2) {
            fragment = MemberNameFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        // Tags follow the same position order as onCreateFragment, so a tag always names the
        // fragment built for that position.
        String tag = null;
        if (position == 0) {
            tag = CompanyNameFragment.TAG;
        } else if (position == 1) {
            tag = DepartmentNameFragment.TAG;
        } else if (position == 2) {
            tag = MemberNameFragment.TAG;
        }
        return tag;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
