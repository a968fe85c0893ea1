/*
 * Supplies three navigator pages: position 0 is LogOneselfFragment, and positions 1 and 2 are
 * LogRightFragment instances that receive their position as a string and get distinct tags such as
 * LogRightFragment.TAG plus "2".
 */
package com.fd.eo.log;

import android.support.v4.app.Fragment;

import com.fd.eo.fragmentnavigator.FragmentNavigatorAdapter;

public class LogFragmentAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        if (position == 0) {
            return LogOneselfFragment.newInstance();
        }

        return LogRightFragment.newInstance(position + "");
    }

    @Override
    public String getTag(int position) {
        return position == 0 ? LogOneselfFragment.TAG : LogRightFragment.TAG + position;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
