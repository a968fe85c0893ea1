/*
 * Binds MeActivity's five menu rows: for each view id it looks up the required view, stores it in
 * the matching activity field and attaches a debouncing click listener that calls the matching
 * handler. InnerUnbinder keeps its own reference to each view, so unbind can still detach the
 * listeners after it has nulled the activity's fields. bind must run before any handler can fire,
 * and unbind works only once; a second call throws IllegalStateException.
 */
package com.fd.eo.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;

public class MeActivity$$ViewBinder<T extends MeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The target reference doubles as the still-bound flag that unbind checks and clears.
   */
  protected static class InnerUnbinder<T extends MeActivity> implements Unbinder {
    protected T target;

    private View settingLLView;

    private View toDetailsLLView;

    private View toMyLogLLView;

    private View toMyCalendarLLView;

    private View toMyEmialLLView;

    /**
     * target is final because the anonymous listeners capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with this description if the id is missing from the layout, so a
      // layout mismatch shows up at bind time.
      view = finder.findRequiredView(source, R.id.setting_ll, "field 'settingLL' and method 'onSetting'");
      target.settingLL = finder.castView(view, R.id.setting_ll, "field 'settingLL'");
      settingLLView = view;
      // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
      // starts the settings screen only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.to_details_ll, "field 'toDetailsLL' and method 'onDetails'");
      target.toDetailsLL = finder.castView(view, R.id.to_details_ll, "field 'toDetailsLL'");
      toDetailsLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDetails();
        }
      });
      view = finder.findRequiredView(source, R.id.my_log_ll, "field 'toMyLogLL' and method 'onMyLog'");
      target.toMyLogLL = finder.castView(view, R.id.my_log_ll, "field 'toMyLogLL'");
      toMyLogLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyLog();
        }
      });
      view = finder.findRequiredView(source, R.id.my_calendar_ll, "field 'toMyCalendarLL' and method 'onMyCalendar'");
      target.toMyCalendarLL = finder.castView(view, R.id.my_calendar_ll, "field 'toMyCalendarLL'");
      toMyCalendarLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyCalendar();
        }
      });
      view = finder.findRequiredView(source, R.id.my_emial_ll, "field 'toMyEmialLL' and method 'onMyEmial'");
      target.toMyEmialLL = finder.castView(view, R.id.my_emial_ll, "field 'toMyEmialLL'");
      toMyEmialLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyEmial();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.settingLL = null;
      target.toDetailsLL = null;
      target.toMyLogLL = null;
      target.toMyCalendarLL = null;
      target.toMyEmialLL = null;

      settingLLView.setOnClickListener(null);
      settingLLView = null;
      toDetailsLLView.setOnClickListener(null);
      toDetailsLLView = null;
      toMyLogLLView.setOnClickListener(null);
      toMyLogLLView = null;
      toMyCalendarLLView.setOnClickListener(null);
      toMyCalendarLLView = null;
      toMyEmialLLView.setOnClickListener(null);
      toMyEmialLLView = null;

      this.target = null;
    }
  }
}
