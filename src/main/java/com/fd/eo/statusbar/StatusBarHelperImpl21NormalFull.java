/*
 * Lets the activity's content draw under the status bar on Lollipop and later. Before handing
 * colour handling to the parent helper, it switches the decor view to a stable fullscreen layout
 * and applies the root layout's fitsSystemWindows setting.
 */
package com.fd.eo.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * contentView全屏，状态栏不占位Helper实现
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarHelperImpl21NormalFull extends StatusBarHelperImpl21Normal {

    public StatusBarHelperImpl21NormalFull(Activity activity) {
        super(activity);
    }

    /**
     * 设置顶栏颜色
     */
    @Override
    protected void setColor(int color) {
        // setSystemUiVisibility replaces the whole flag set, so any visibility flags set earlier
        // on the decor view are cleared here.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setActivityRootLayoutFitSystemWindowsInternal();

        super.setColor(color);
    }
}
