// Stand-in for FluentSnackbar (com.golovin.fluentstackbar): a fluent builder over the design library's Snackbar,
// shown in the activity's content view.
package com.golovin.fluentstackbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class FluentSnackbar {

    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");

    private final Activity activity;
    private Snackbar last; // the design library queues a snackbar by a weak reference only; it is kept here till shown

    public FluentSnackbar(Activity activity) {
        this.activity = activity;
    }

    public Builder create(String text) {
        return new Builder(text);
    }

    public class Builder {
        private final String text;
        private Integer backgroundColor;
        private Integer textColor;

        private Builder(String text) {
            this.text = text == null ? "" : text;
        }

        public Builder errorBackgroundColor() {
            backgroundColor = ERROR_COLOR;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder backgroundColorRes(int colorRes) {
            backgroundColor = activity.getResources().getColor(colorRes);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder textColorRes(int colorRes) {
            textColor = activity.getResources().getColor(colorRes);
            return this;
        }

        public void show() {
            SpannableString message = new SpannableString(text);
            if (textColor != null) {
                message.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            if (backgroundColor != null) {
                snackbar.getView().setBackgroundColor(backgroundColor);
            }
            last = snackbar;
            snackbar.show();
        }
    }
}
