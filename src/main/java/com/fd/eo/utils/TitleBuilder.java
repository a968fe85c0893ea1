/*
 * Fluent wrapper over the title bar views. The constructor looks up the five views once, and each
 * setter changes one of them and returns this for chaining. The builder must be created after
 * setContentView; otherwise findViewById returns null and the setters fail.
 */
package com.fd.eo.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fd.eo.R;

/**
 * 标题栏（layout/title_bar）
 */
public class TitleBuilder {

    private ImageView leftIV;
    private TextView leftTV;
    private TextView middleTV;
    private TextView rightTV;
    private ImageView rightIV;

    public TitleBuilder(Activity context) {
        leftIV = (ImageView) context.findViewById(R.id.title_left_iv);
        leftTV = (TextView) context.findViewById(R.id.title_left_tv);
        middleTV = (TextView) context.findViewById(R.id.title_middle_tv);
        rightTV = (TextView) context.findViewById(R.id.title_right_tv);
        rightIV = (ImageView) context.findViewById(R.id.title_right_iv);
    }

    /**
     * 显示/隐藏返回箭头
     */
    public TitleBuilder setBackImageVisible(boolean visible) {
        // Showing the arrow always sets ic_back, which replaces any image set earlier through
        // setLeftImageRes.
        if (visible) {
            leftIV.setImageResource(R.mipmap.ic_back);
            leftIV.setVisibility(View.VISIBLE);
        } else {
            leftIV.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Also makes the left image visible, so it works even after setBackImageVisible(false).
     */
    public TitleBuilder setLeftImageRes(int resId) {
        leftIV.setImageResource(resId);
        leftIV.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftText(String text) {
        leftTV.setText(text);
        return this;
    }

    public TitleBuilder setMiddleTitleText(String text) {
        middleTV.setText(text);
        return this;
    }

    /**
     * The text setters do not change visibility, so the text views keep whatever visibility the
     * layout gives them.
     */
    public TitleBuilder setRightText(String text) {
        rightTV.setText(text);
        return this;
    }

    public TitleBuilder setRightImageRes(int resId) {
        rightIV.setImageResource(resId);
        rightIV.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The same listener goes on both left views, so tapping either the arrow or the text triggers
     * it. The right pair below works the same way.
     */
    public TitleBuilder setLeftTextOrImageListener(View.OnClickListener listener) {
        leftIV.setOnClickListener(listener);
        leftTV.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setRightTextOrImageListener(View.OnClickListener listener) {
        rightIV.setOnClickListener(listener);
        rightTV.setOnClickListener(listener);
        return this;
    }
}
