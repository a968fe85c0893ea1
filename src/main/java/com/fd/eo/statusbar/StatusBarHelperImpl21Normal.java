/*
 * Lollipop strategy that colors the status bar directly through the Window API. Its drawable and
 * destroy hooks do nothing.
 */
package com.fd.eo.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lollipop状态栏Helper实现，直接设置状态栏颜色
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarHelperImpl21Normal extends StatusBarHelperImpl {

    public StatusBarHelperImpl21Normal(Activity activity) {
        super(activity);
    }

    /**
     * 设置顶栏颜色
     */
    @Override
    protected void setColor(int color) {
        Window window = mActivity.getWindow();
        // Translucent status has to be cleared and system bar background drawing enabled, because
        // setStatusBarColor has no visible effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @Override
    protected void setDrawable(Drawable drawable) {
    }

    @Override
    protected void destroy() {
    }
}
