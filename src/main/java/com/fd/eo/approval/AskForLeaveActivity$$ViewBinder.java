/*
 * Connects an AskForLeaveActivity to its layout. bind creates an InnerUnbinder whose constructor
 * finds eight views by resource id, stores them in the activity's fields, and attaches click
 * listeners to four row views that call toDepartment, toType, startTime and endTime. The unbinder
 * keeps the target and those four row views so that unbind can null the activity's fields, detach
 * the listeners and drop its own references. Calling unbind a second time throws.
 */
package com.fd.eo.approval;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;
import com.fd.eo.view.FloatingActionMenu;

public class AskForLeaveActivity$$ViewBinder<T extends AskForLeaveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder decides how views are looked up in source. All binding happens in the
    // constructor, so the returned unbinder is the only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AskForLeaveActivity> implements Unbinder {
    protected T target;

    /**
     * Each clickable row view gets its own field so that unbind can later remove the listener set
     * on it.
     */
    private View view2131558561;

    private View view2131558553;

    private View view2131558555;

    private View view2131558557;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing or the view has another type. The
      // quoted text names the field in that error message.
      target.approvalDepartmentTV = finder.findRequiredViewAsType(source, R.id.approval_department_tv, "field 'approvalDepartmentTV'", TextView.class);
      target.resonET = finder.findRequiredViewAsType(source, R.id.reson_et, "field 'resonET'", EditText.class);
      target.leaveTypeTV = finder.findRequiredViewAsType(source, R.id.leave_type_tv, "field 'leaveTypeTV'", TextView.class);
      target.startTimeTV = finder.findRequiredViewAsType(source, R.id.leave_start_time_tv, "field 'startTimeTV'", TextView.class);
      target.endTimeTV = finder.findRequiredViewAsType(source, R.id.leave_end_time_tv, "field 'endTimeTV'", TextView.class);
      target.countET = finder.findRequiredViewAsType(source, R.id.leave_count_tv, "field 'countET'", EditText.class);
      target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
      target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);
      view = finder.findRequiredView(source, R.id.approval_department_ll, "method 'toDepartment'");
      view2131558561 = view;
      // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
      // handled, so a quick double tap opens a screen or picker only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toDepartment();
        }
      });
      view = finder.findRequiredView(source, R.id.leave_type_ll, "method 'toType'");
      view2131558553 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toType();
        }
      });
      view = finder.findRequiredView(source, R.id.leave_start_time_ll, "method 'startTime'");
      view2131558555 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startTime();
        }
      });
      view = finder.findRequiredView(source, R.id.leave_end_time_ll, "method 'endTime'");
      view2131558557 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.endTime();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run. Stopping here keeps a second call from
      // touching the row view fields, which are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.approvalDepartmentTV = null;
      target.resonET = null;
      target.leaveTypeTV = null;
      target.startTimeTV = null;
      target.endTimeTV = null;
      target.countET = null;
      target.floatingActionMenu = null;
      target.mFixedGridView = null;

      // The listeners are removed before the references are dropped, so the row views no longer
      // hold callbacks that reach the activity.
      view2131558561.setOnClickListener(null);
      view2131558561 = null;
      view2131558553.setOnClickListener(null);
      view2131558553 = null;
      view2131558555.setOnClickListener(null);
      view2131558555 = null;
      view2131558557.setOnClickListener(null);
      view2131558557 = null;

      // target is cleared last because the check at the top of this method relies on it to detect
      // a repeated call.
      this.target = null;
    }
  }
}
