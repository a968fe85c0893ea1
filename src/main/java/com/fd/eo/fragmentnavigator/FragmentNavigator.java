package com.fd.eo.fragmentnavigator;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器中每次只显示一个Fragment
 */
public class FragmentNavigator {

    private FragmentManager mFragmentManager;
    private FragmentNavigatorAdapter mAdapter;
    private int mContainerViewId;
    private int mCurrentPosition = -1;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter, @IdRes int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mAdapter = adapter;
        this.mContainerViewId = containerViewId;
    }

    /**
     * 显示position的Fragment，隐藏其他的
     */
    public void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            if (i == position) {
                if (fragment == null) {
                    transaction.add(mContainerViewId, mAdapter.onCreateFragment(i), mAdapter.getTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        mFragmentManager.executePendingTransactions();
        mCurrentPosition = position;
    }

    public Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentByTag(mAdapter.getTag(mCurrentPosition));
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
