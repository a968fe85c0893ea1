/*
 * Binds CreateCalendarActivity's text views and edit fields by id and sends clicks on four views
 * to its showStartDialog, showStopDialog, showAlarmTime and chooseShare methods. The InnerUnbinder
 * constructor does every lookup against source and keeps each clicked view in a field of its own.
 * unbind nulls the activity's fields, detaches those four click listeners and may be called only
 * once.
 */
package com.fd.eo.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;

public class CreateCalendarActivity$$ViewBinder<T extends CreateCalendarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateCalendarActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields holds a view that was given a click listener, so unbind can remove the
     * listener without looking the view up again.
     */
    private View view2131558592;

    private View view2131558593;

    private View view2131558598;

    private View view2131558596;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This one view serves both as the dateStartTV field and as a click target, so it is looked
      // up once and then cast.
      view = finder.findRequiredView(source, R.id.date_start_tv, "field 'dateStartTV' and method 'showStartDialog'");
      target.dateStartTV = finder.castView(view, R.id.date_start_tv, "field 'dateStartTV'");
      view2131558592 = view;
      // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive in quick
      // succession, so one tap opens a single date dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showStartDialog();
        }
      });
      view = finder.findRequiredView(source, R.id.date_stop_tv, "field 'dateStopTV' and method 'showStopDialog'");
      target.dateStopTV = finder.castView(view, R.id.date_stop_tv, "field 'dateStopTV'");
      view2131558593 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showStopDialog();
        }
      });
      view = finder.findRequiredView(source, R.id.alarm_time_tv, "field 'alarmTimeTV' and method 'showAlarmTime'");
      target.alarmTimeTV = finder.castView(view, R.id.alarm_time_tv, "field 'alarmTimeTV'");
      view2131558598 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showAlarmTime();
        }
      });
      target.titleET = finder.findRequiredViewAsType(source, R.id.title_et, "field 'titleET'", EditText.class);
      target.contentET = finder.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
      target.shareTV = finder.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTV'", TextView.class);
      // share_ll has no field in the activity; only its click is bound, to chooseShare.
      view = finder.findRequiredView(source, R.id.share_ll, "method 'chooseShare'");
      view2131558596 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseShare();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and fails here, before any listener is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dateStartTV = null;
      target.dateStopTV = null;
      target.alarmTimeTV = null;
      target.titleET = null;
      target.contentET = null;
      target.shareTV = null;

      // Clearing each listener drops its reference to target, so the views no longer hold the
      // activity.
      view2131558592.setOnClickListener(null);
      view2131558592 = null;
      view2131558593.setOnClickListener(null);
      view2131558593 = null;
      view2131558598.setOnClickListener(null);
      view2131558598 = null;
      view2131558596.setOnClickListener(null);
      view2131558596 = null;

      this.target = null;
    }
  }
}
