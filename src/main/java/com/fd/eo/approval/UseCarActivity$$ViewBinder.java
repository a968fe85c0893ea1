/*
 * Wires a UseCarActivity to its layout. bind creates an InnerUnbinder whose constructor looks up
 * each required view by id, stores it into the activity's matching field, and attaches a debounced
 * click listener to the department row that calls toDepartment. The returned Unbinder reverses
 * this: it nulls the same fields, removes that listener and drops its activity reference, so it
 * must be unbound at most once per binding.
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

public class UseCarActivity$$ViewBinder<T extends UseCarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UseCarActivity> implements Unbinder {
    protected T target;

    /**
     * This is the only view kept apart from the target fields, so that unbind can detach the click
     * listener set on the department row.
     */
    private View view2131558561;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is missing from source, so a layout lacking any of
      // these views fails here at bind time rather than later.
      target.resonET = finder.findRequiredViewAsType(source, R.id.reson_et, "field 'resonET'", EditText.class);
      target.targetLocation = finder.findRequiredViewAsType(source, R.id.target_location_et, "field 'targetLocation'", EditText.class);
      target.lichengshuET = finder.findRequiredViewAsType(source, R.id.lichengshu_et, "field 'lichengshuET'", EditText.class);
      target.carNumberET = finder.findRequiredViewAsType(source, R.id.car_number_et, "field 'carNumberET'", EditText.class);
      target.membersET = finder.findRequiredViewAsType(source, R.id.members_et, "field 'membersET'", EditText.class);
      target.markET = finder.findRequiredViewAsType(source, R.id.mark_et, "field 'markET'", EditText.class);
      target.approvalDepartmentTV = finder.findRequiredViewAsType(source, R.id.approval_department_tv, "field 'approvalDepartmentTV'", TextView.class);
      target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
      target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);
      view = finder.findRequiredView(source, R.id.approval_department_ll, "method 'toDepartment'");
      view2131558561 = view;
      // The debouncing listener lets one click through and drops rapid repeats, so a double tap
      // does not open the department picker twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toDepartment();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already cleared and throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.resonET = null;
      target.targetLocation = null;
      target.lichengshuET = null;
      target.carNumberET = null;
      target.membersET = null;
      target.markET = null;
      target.approvalDepartmentTV = null;
      target.floatingActionMenu = null;
      target.mFixedGridView = null;

      view2131558561.setOnClickListener(null);
      view2131558561 = null;

      this.target = null;
    }
  }
}
