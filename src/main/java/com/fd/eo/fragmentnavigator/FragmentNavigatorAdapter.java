/*
 * Contract that gives a fragment count, a tag for each position and a factory for the fragment at
 * that position; implementations should return a different tag for each position.
 */
package com.fd.eo.fragmentnavigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {
    /**
     * 获取管理的Fragment的个数
     */
    public int getCount();
 
    /**
     * 根据所在的位置给定唯一的tag名称
     */
    public String getTag(int position);

    /**
     * 在切换的时候创建Fragment
     */
    public Fragment onCreateFragment(int position);
}
