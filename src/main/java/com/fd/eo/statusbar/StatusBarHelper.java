/*
 * Chooses a status bar strategy once, in the constructor, and forwards every color change to it.
 */
package com.fd.eo.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏颜色Helper，按系统版本选择实现
 */
public class StatusBarHelper {

    private StatusBarHelperImpl mImpl;

    /**
     * @param activity     Activity
     * @param lollipopMode Lollipop及以上的模式，1：contentView全屏，状态栏不占位
     * @param kitkatMode   KitKat的模式（未用到）
     */
    public StatusBarHelper(Activity activity, int lollipopMode, int kitkatMode) {
        // Only Lollipop or later combined with lollipopMode 1 uses
        // StatusBarHelperImpl21NormalFull. Every other case uses StatusBarHelperImplBase, and
        // kitkatMode is never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && lollipopMode == 1) {
            mImpl = new StatusBarHelperImpl21NormalFull(activity);
        } else {
            mImpl = new StatusBarHelperImplBase(activity);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setColor(int color) {
        mImpl.setColor(color);
    }
}
