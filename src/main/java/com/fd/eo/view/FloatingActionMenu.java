/*
 * Vertical column of FloatingActionButton children declared in layout, which reports taps to one
 * listener by child index. onFinishInflate attaches a click handler to each child, and setmItemGap
 * sets the spacing between them.
 */
package com.fd.eo.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 悬浮按钮菜单，子控件为FloatingActionButton（0：文档，1：图片）
 */
public class FloatingActionMenu extends LinearLayout {

    private OnMenuItemClickListener onMenuItemClickListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so only children declared in XML get click handlers. Each
        // handler keeps its own index through the final copy.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        // The listener is read at click time, so it can be set after inflation.
                        // The cast requires every child to be a FloatingActionButton.
                        onMenuItemClickListener.onMenuItemClick(FloatingActionMenu.this, index, (FloatingActionButton) v);
                    }
                }
            });
        }
    }

    /**
     * 设置菜单项的间距
     */
    public void setmItemGap(int itemGap) {
        // The loop starts at 1, so the first item gets no top margin and the gap appears only
        // between items. Children of a LinearLayout carry LinearLayout.LayoutParams, which makes
        // the cast valid.
        for (int i = 1; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.topMargin = itemGap;
            getChildAt(i).setLayoutParams(params);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(FloatingActionMenu fam, int index, FloatingActionButton item);
    }
}
