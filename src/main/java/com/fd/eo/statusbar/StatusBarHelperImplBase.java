/*
 * A helper that accepts colour, drawable and destroy calls and ignores them all, so callers can
 * use it wherever the status bar should be left untouched.
 */
package com.fd.eo.statusbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * 空实现Helper，不对状态栏做任何处理
 */
class StatusBarHelperImplBase extends StatusBarHelperImpl {

    public StatusBarHelperImplBase(Activity activity) {
        super(activity);
    }

    @Override
    protected void setColor(int color) {
    }

    @Override
    protected void setDrawable(Drawable drawable) {
    }

    @Override
    protected void destroy() {
    }
}
