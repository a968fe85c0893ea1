/*
 * Breadcrumb bar that mirrors the activity's fragment back stack. setActivity registers a back
 * stack listener, and every change rebuilds one TextView per entry from its breadcrumb title.
 * Tapping a crumb pops the stack back to that entry and keeps it on top. setActivity must be
 * called before any other method, because getFragmentManager reads mActivity.
 */
package com.fd.eo.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fd.eo.R;

/**
 * 面包屑：Activity的Fragment回退栈中每一项显示为一个标题（BreadCrumbTitle），点击回到该项
 */
public class CrumbView extends HorizontalScrollView {

    private LinearLayout crumbsLL;
    private FragmentActivity mActivity;

    public CrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        crumbsLL = new LinearLayout(context);
        crumbsLL.setGravity(Gravity.CENTER_VERTICAL);
        // The row wraps its content width, so it can grow wider than this view and be scrolled.
        addView(crumbsLL, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateCrumbs();
            }
        });
        // The first build covers entries already on the stack, since the listener fires only on
        // later changes.
        updateCrumbs();
    }

    public FragmentManager getFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    public int getNumFrags() {
        return getFragmentManager().getBackStackEntryCount();
    }

    /**
     * 回到第一项
     */
    public void backToFirst() {
        backTo(0);
    }

    private void backTo(int index) {
        // The last crumb is already the top entry, so tapping it does nothing. Example: with 3
        // entries, index 2 is ignored and index 0 pops entries 1 and 2.
        if (index < getNumFrags() - 1) {
            // Flag 0, not POP_BACK_STACK_INCLUSIVE, keeps the entry with this id, so that entry
            // becomes the top.
            getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(index).getId(), 0);
        }
    }

    private void updateCrumbs() {
        crumbsLL.removeAllViews();
        int numFrags = getNumFrags();
        for (int i = 0; i < numFrags; i++) {
            final int index = i;
            TextView crumbTV = new TextView(getContext());
            // Every crumb after the first gets a "> " prefix as a separator. Below, the last crumb
            // is colored black and the earlier, clickable ones blue.
            crumbTV.setText((i == 0 ? "" : "> ") + getFragmentManager().getBackStackEntryAt(i).getBreadCrumbTitle());
            crumbTV.setPadding(20, 0, 0, 0);
            crumbTV.setTextColor(getResources().getColor(i == numFrags - 1 ? R.color.black : R.color.colorBlue_004DA1));
            crumbTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backTo(index);
                }
            });
            crumbsLL.addView(crumbTV);
        }
        // The scroll is posted so it runs after the new crumbs are laid out, which brings the
        // newest crumb into view.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }
}
