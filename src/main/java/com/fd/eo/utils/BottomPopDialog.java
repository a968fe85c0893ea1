/*
 * Shows a full-screen, dimmed popup anchored to the bottom of the window, with three option rows
 * and two cancel targets. The Builder collects the three callbacks and builds the dialog. The
 * constructor then inflates the layout and wires every listener, storing the PopupWindow back on
 * the Builder. Tapping an option row runs its callback first and then dismisses the popup. Tapping
 * either cancel view only dismisses it.
 */
package com.fd.eo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fd.eo.R;

public class BottomPopDialog {
    /**
     * The Builder also holds the created PopupWindow, so show and dismiss reach the popup through
     * it.
     */
    protected final Builder mBuilder;

    protected BottomPopDialog(@NonNull Builder builder) {
        this.mBuilder = builder;
        // The popup is created once per dialog instance, so later changes to the Builder's
        // callbacks are read at click time through the captured builder.
        this.mBuilder.popDialog = initDialog(builder);
    }

    @UiThread
    public void show(View v) {
        if (mBuilder != null && mBuilder.popDialog != null) {
            mBuilder.popDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @UiThread
    public void dismiss() {
        if (mBuilder != null && mBuilder.popDialog != null) {
            mBuilder.popDialog.dismiss();
        }
    }

    @UiThread
    private PopupWindow initDialog(final Builder builder) {
        final int width = DisplayMetricsUtils.dp2px(builder.context, 320);
        @SuppressLint("InflateParams") View view = builder.activity.getLayoutInflater().inflate(R.layout.pop_bottom, null);

        final LinearLayout filstLL = (LinearLayout) view.findViewById(R.id.day_ll);
        final LinearLayout secondLL = (LinearLayout) view.findViewById(R.id.week_ll);
        final LinearLayout thirdLL = (LinearLayout) view.findViewById(R.id.year_ll);
        final PopupWindow mPopDialog = new PopupWindow(builder.context);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window and its
        // semi-transparent background dims everything behind the content.
        mPopDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopDialog.setContentView(view);
        // Outside-touchable plus focusable, with the non-null background set below, lets taps
        // outside the content and the back key close the popup.
        mPopDialog.setOutsideTouchable(true);
        mPopDialog.setFocusable(true);
        mPopDialog.setAnimationStyle(R.style.bottom_show);
        mPopDialog.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        mPopDialog.update();

        view.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopDialog.dismiss();
            }
        });

        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopDialog.dismiss();
            }
        });

        filstLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks are called without a null check, so every row the user can tap needs
                // its callback set on the Builder, or the click throws NullPointerException.
                builder.firstButtonCallback.onClick(BottomPopDialog.this);
                mPopDialog.dismiss();
            }
        });

        secondLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.secondButtonCallback.onClick(BottomPopDialog.this);
                mPopDialog.dismiss();
            }
        });
        thirdLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.thirdButtonCallback.onClick(BottomPopDialog.this);
                mPopDialog.dismiss();
            }
        });

        return mPopDialog;
    }

    public interface ButtonCallback {
        void onClick(@NonNull BottomPopDialog dialog);
    }

    public static class Builder {
        private Context context;
        private Activity activity;
        private PopupWindow popDialog;
        private ButtonCallback firstButtonCallback;
        private ButtonCallback secondButtonCallback;
        private ButtonCallback thirdButtonCallback;

        /**
         * The Context must be an Activity, because the cast throws ClassCastException otherwise.
         * The Activity's layout inflater is used to build the view.
         */
        public Builder(Context context) {
            this.activity = (Activity) context;
            this.context = this.activity;
        }

        public Builder onFirstClick(@NonNull ButtonCallback buttonCallback) {
            this.firstButtonCallback = buttonCallback;
            return this;
        }

        public Builder onSecondClick(@NonNull ButtonCallback buttonCallback) {
            this.secondButtonCallback = buttonCallback;
            return this;
        }

        public Builder onThirdClick(@NonNull ButtonCallback buttonCallback) {
            this.thirdButtonCallback = buttonCallback;
            return this;
        }

        public BottomPopDialog build() {
            return new BottomPopDialog(this);
        }

        /**
         * Builds a new dialog each time, so calling this twice stacks two separate popups.
         */
        public BottomPopDialog show(View v) {
            BottomPopDialog bottomDialog = this.build();
            bottomDialog.show(v);
            return bottomDialog;
        }
    }
}
