/*
 * Connects a JieKuanActivity to its layout. bind creates an InnerUnbinder, whose constructor looks
 * up each required view in the source and stores it in the activity's fields. It also attaches a
 * debounced click listener to the department row that calls toDepartment. The unbinder keeps the
 * activity and the clicked view so that one later call to unbind can null those fields and detach
 * the listener.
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

public class JieKuanActivity$$ViewBinder<T extends JieKuanActivity> implements ViewBinder<T> {
  /**
   * Returns the unbinder right away; all lookups happen in its constructor, so a missing required
   * view fails during bind.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JieKuanActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the view that received the click listener so unbind can detach it.
     */
    private View view2131558561;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.approvalDepartmentTV = finder.findRequiredViewAsType(source, R.id.approval_department_tv, "field 'approvalDepartmentTV'", TextView.class);
      target.themeET = finder.findRequiredViewAsType(source, R.id.thing_et, "field 'themeET'", EditText.class);
      target.typeET = finder.findRequiredViewAsType(source, R.id.type_et, "field 'typeET'", EditText.class);
      target.resonET = finder.findRequiredViewAsType(source, R.id.reson_et, "field 'resonET'", EditText.class);
      target.moneyET = finder.findRequiredViewAsType(source, R.id.money_et, "field 'moneyET'", EditText.class);
      target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
      target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);
      view = finder.findRequiredView(source, R.id.approval_department_ll, "method 'toDepartment'");
      view2131558561 = view;
      // The debouncing listener drops rapid repeat taps, so one quick double tap does not start
      // toDepartment twice.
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
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.approvalDepartmentTV = null;
      target.themeET = null;
      target.typeET = null;
      target.resonET = null;
      target.moneyET = null;
      target.floatingActionMenu = null;
      target.mFixedGridView = null;

      view2131558561.setOnClickListener(null);
      view2131558561 = null;

      this.target = null;
    }
  }
}
