/*
 * Base class for the status bar strategies. It holds the activity and a helper that makes the
 * activity's root layout leave room for system windows. Subclasses supply the color, drawable and
 * cleanup behavior.
 */
package com.fd.eo.statusbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏Helper实现的基类
 */
abstract class StatusBarHelperImpl {

    protected Activity mActivity;

    public StatusBarHelperImpl(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 让Activity的根布局留出状态栏的位置
     */
    protected void setActivityRootLayoutFitSystemWindowsInternal() {
        // Takes the first child of android.R.id.content, which is the layout given to
        // setContentView, so it must run after that call. It does nothing when there is no child
        // yet.
        ViewGroup contentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }

    protected abstract void setColor(int color);

    protected abstract void setDrawable(Drawable drawable);

    protected abstract void destroy();
}
