/*
 * Builds a small drop-down menu of three text items below an anchor view. The view is inflated
 * once in the constructor. The text and click setters change those views directly, and show
 * creates the PopupWindow the first time and reuses it afterwards. The setters return this so
 * calls can be chained before or after show.
 */
package com.fd.eo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fd.eo.R;

public class EmailPopBuilder {

    private Context mContext;
    private PopupWindow popupWindow;
    private int width, height;
    private int x, y;
    private View mRootView;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    public EmailPopBuilder(Activity context) {
        this.mContext = context;
        // The view is inflated once here, so text and listeners set at any time persist across
        // repeated show calls.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.pop_menu_emial, null);
        tv1 = (TextView) mRootView.findViewById(R.id.tv1);
        tv2 = (TextView) mRootView.findViewById(R.id.tv2);
        tv3 = (TextView) mRootView.findViewById(R.id.tv3);

        // Sizes and offsets are in dp and converted to pixels once. The negative offsets move the
        // popup 40dp left of and 10dp above the anchor's bottom-left corner.
        width = DisplayMetricsUtils.dp2px(mContext, 88);
        height = DisplayMetricsUtils.dp2px(mContext, 160);
        x = DisplayMetricsUtils.dp2px(mContext, -40);
        y = DisplayMetricsUtils.dp2px(mContext, -10);
    }

    public EmailPopBuilder show(View v) {
        // The window is created lazily on the first show, so size changes after that have no
        // effect.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mRootView, width, height, true);
            // A non-null, fully transparent background is what lets outside taps dismiss the popup
            // without drawing anything visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.update();
        }
        popupWindow.showAsDropDown(v, x, y);
        return this;
    }

    public EmailPopBuilder setTV1Onclick(View.OnClickListener l) {
        tv1.setOnClickListener(l);
        return this;
    }

    public EmailPopBuilder setTV2Onclick(View.OnClickListener l) {
        tv2.setOnClickListener(l);
        return this;
    }

    public EmailPopBuilder setTV3Onclick(View.OnClickListener l) {
        tv3.setOnClickListener(l);
        return this;
    }

    public EmailPopBuilder setTV1Text(String text) {
        tv1.setText(text);
        return this;
    }

    public EmailPopBuilder setTV2Text(String text) {
        tv2.setText(text);
        return this;
    }

    public EmailPopBuilder setTV3Text(String text) {
        tv3.setText(text);
        return this;
    }

    /**
     * Calling this before any show is a harmless no-op.
     */
    public EmailPopBuilder dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        return this;
    }
}
