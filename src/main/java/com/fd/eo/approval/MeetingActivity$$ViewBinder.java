/*
 * Binds the MeetingActivity layout to the activity. bind hands off to InnerUnbinder, whose
 * constructor looks up each required view in the source and stores the text and input views
 * straight into the target's fields. It also attaches click listeners to five row views, each of
 * which calls the matching target method. The binder keeps the target and those five rows so that
 * unbind can later clear the target's fields, detach the listeners and drop its own references.
 * unbind succeeds once per bind.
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

public class MeetingActivity$$ViewBinder<T extends com.fd.eo.approval.MeetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call creates a fresh InnerUnbinder, so every binding holds its own views and can
    // be undone separately.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fd.eo.approval.MeetingActivity> implements Unbinder {
    /**
     * Set for the life of the binding and nulled at the end of unbind, so a null value means the
     * bindings are already gone.
     */
    protected T target;

    /**
     * Holds the contacts_ll row so unbind can remove its click listener; the other view fields
     * hold the start time, end time, zhuchiren and approval department rows in the same way.
     */
    private View view2131558649;

    private View view2131558651;

    private View view2131558652;

    private View view2131558653;

    private View view2131558561;

    /**
     * Each description string names the field or method being bound and appears in the exception
     * that a required lookup throws when the id is missing, so a layout lacking any of these ids
     * fails here instead of later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.contactTV = finder.findRequiredViewAsType(source, R.id.contacts_tv, "field 'contactTV'", TextView.class);
      target.startTimeTV = finder.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTV'", TextView.class);
      target.endTimeTV = finder.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTV'", TextView.class);
      target.zhuchirenTV = finder.findRequiredViewAsType(source, R.id.zhuchiren_tv, "field 'zhuchirenTV'", TextView.class);
      target.titleET = finder.findRequiredViewAsType(source, R.id.title_et, "field 'titleET'", EditText.class);
      target.themeET = finder.findRequiredViewAsType(source, R.id.theme_et, "field 'themeET'", EditText.class);
      target.miaoshuET = finder.findRequiredViewAsType(source, R.id.miaoshu_et, "field 'miaoshuET'", EditText.class);
      target.locationET = finder.findRequiredViewAsType(source, R.id.location_et, "field 'locationET'", EditText.class);
      target.approvalDepartmentTV = finder.findRequiredViewAsType(source, R.id.approval_department_tv, "field 'approvalDepartmentTV'", TextView.class);
      target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
      target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);
      // The same local variable is reused for every clickable row, so each row is copied into its
      // own field before the variable is reassigned; otherwise unbind could not reach it.
      view = finder.findRequiredView(source, R.id.contacts_ll, "method 'chooseContacts'");
      view2131558649 = view;
      // DebouncingOnClickListener funnels clicks through doClick and drops a rapid repeat tap, so
      // one tap opens at most one picker or screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseContacts();
        }
      });
      view = finder.findRequiredView(source, R.id.zhuchiren_ll, "method 'chooseZhuchiren'");
      view2131558653 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseZhuchiren();
        }
      });
      view = finder.findRequiredView(source, R.id.start_time_ll, "method 'startTime'");
      view2131558651 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startTime();
        }
      });
      view = finder.findRequiredView(source, R.id.end_time_ll, "method 'endTime'");
      view2131558652 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.endTime();
        }
      });
      view = finder.findRequiredView(source, R.id.approval_department_ll, "method 'toDepartment'");
      view2131558561 = view;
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
      // A second unbind finds target already null and throws instead of silently repeating the
      // work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.contactTV = null;
      target.startTimeTV = null;
      target.endTimeTV = null;
      target.zhuchirenTV = null;
      target.titleET = null;
      target.themeET = null;
      target.miaoshuET = null;
      target.locationET = null;
      target.approvalDepartmentTV = null;
      target.floatingActionMenu = null;
      target.mFixedGridView = null;

      // Listeners are removed before the references are dropped, so the rows stop calling into an
      // activity whose bindings are cleared.
      view2131558649.setOnClickListener(null);
      view2131558649 = null;
      view2131558653.setOnClickListener(null);
      view2131558653 = null;
      view2131558651.setOnClickListener(null);
      view2131558651 = null;
      view2131558652.setOnClickListener(null);
      view2131558652 = null;
      view2131558561.setOnClickListener(null);
      view2131558561 = null;

      // Clearing target last marks this binder as used, which the check at the top of unbind
      // relies on.
      this.target = null;
    }
  }
}
