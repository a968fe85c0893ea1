/*
 * Connects MainActivty's views and click handlers through ButterKnife. bind creates an
 * InnerUnbinder whose constructor finds each required view in source, stores it in the target's
 * fields, and attaches click listeners that call the target's handler methods. The five clickable
 * views are also kept in this unbinder's own fields so that unbind can detach their listeners
 * later. unbind may run only once per bind: it nulls every target field, removes the listeners and
 * drops the target reference.
 */
package com.fd.eo;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivty$$ViewBinder<T extends MainActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new unbinder, so each bind needs its own matching unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivty> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind. A null value means the bindings are
     * already cleared.
     */
    protected T target;

    /**
     * These five fields hold the clickable views so that unbind can remove their listeners. The
     * target's own fields are nulled before that step, so they cannot be used to reach the views.
     */
    private View view2131558648;

    private View view2131558644;

    private View view2131558645;

    private View view2131558647;

    private View view2131558646;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing from source or the view has another
      // type, and the quoted description appears in the error. A layout without these ids fails
      // here rather than at first use.
      target.rv = finder.findRequiredViewAsType(source, R.id.main_rv, "field 'rv'", RecyclerView.class);
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
      // One local view is reused for each clickable item. It is found once, cast into the field,
      // remembered in this unbinder, and then given its listener.
      view = finder.findRequiredView(source, R.id.setting_ll, "field 'settingLL' and method 'onSetting'");
      target.settingLL = finder.castView(view, R.id.setting_ll, "field 'settingLL'");
      view2131558648 = view;
      // DebouncingOnClickListener ignores a rapid second tap, so a double tap runs the handler
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.to_details_ll, "field 'toDetailsLL' and method 'onDetails'");
      target.toDetailsLL = finder.castView(view, R.id.to_details_ll, "field 'toDetailsLL'");
      view2131558644 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDetails();
        }
      });
      view = finder.findRequiredView(source, R.id.my_log_ll, "field 'toMyLogLL' and method 'onMyLog'");
      target.toMyLogLL = finder.castView(view, R.id.my_log_ll, "field 'toMyLogLL'");
      view2131558645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyLog();
        }
      });
      view = finder.findRequiredView(source, R.id.my_calendar_ll, "field 'toMyCalendarLL' and method 'onMyCalendar'");
      target.toMyCalendarLL = finder.castView(view, R.id.my_calendar_ll, "field 'toMyCalendarLL'");
      view2131558647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyCalendar();
        }
      });
      view = finder.findRequiredView(source, R.id.my_emial_ll, "field 'toMyEmialLL' and method 'onMyEmial'");
      target.toMyEmialLL = finder.castView(view, R.id.my_emial_ll, "field 'toMyEmialLL'");
      view2131558646 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyEmial();
        }
      });
      target.nameTV = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
      target.departMentTV = finder.findRequiredViewAsType(source, R.id.department_tv, "field 'departMentTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind without a new bind fails here, before it reaches the view fields that are
      // already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rv = null;
      target.mDrawerLayout = null;
      target.settingLL = null;
      target.toDetailsLL = null;
      target.toMyLogLL = null;
      target.toMyCalendarLL = null;
      target.toMyEmialLL = null;
      target.nameTV = null;
      target.departMentTV = null;

      // Removing the listeners releases the anonymous classes that capture target, so the views
      // stop referencing the activity.
      view2131558648.setOnClickListener(null);
      view2131558648 = null;
      view2131558644.setOnClickListener(null);
      view2131558644 = null;
      view2131558645.setOnClickListener(null);
      view2131558645 = null;
      view2131558647.setOnClickListener(null);
      view2131558647 = null;
      view2131558646.setOnClickListener(null);
      view2131558646 = null;

      // Cleared last so that the check at the top rejects any later call.
      this.target = null;
    }
  }
}
