/*
 * Looks up the three views that CalendarActivity reads by id and assigns them to its fields, then
 * clears them again on request. bind returns an InnerUnbinder, and its constructor does the
 * lookups against source. unbind nulls the same fields and may be called only once.
 */
package com.fd.eo.calendar;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CalendarActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Keeping target lets unbind clear the same instance later. A null target marks the bindings
      // as already released.
      this.target = target;

      target.mRV = finder.findRequiredViewAsType(source, R.id.richeng_rv, "field 'mRV'", RecyclerView.class);
      target.radioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
      target.meMaterialCalendarView = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'meMaterialCalendarView'", MaterialCalendarView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRV = null;
      target.radioGroup = null;
      target.meMaterialCalendarView = null;

      this.target = null;
    }
  }
}
