package com.fd.eo.approval;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;

// Generated code from Butter Knife. Do not modify!
public class UserCarDetailsActivity$$ViewBinder<T extends UserCarDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserCarDetailsActivity> implements Unbinder {
    protected T target;

    private View resetBtnView;

    private View agreeBtnView;

    private View refuseBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.resonTV = finder.findRequiredViewAsType(source, R.id.reson_tv, "field 'resonTV'", TextView.class);
      target.locationTV = finder.findRequiredViewAsType(source, R.id.target_location_tv, "field 'locationTV'", TextView.class);
      target.lichengshuTV = finder.findRequiredViewAsType(source, R.id.lichengshu_tv, "field 'lichengshuTV'", TextView.class);
      target.carNumberTV = finder.findRequiredViewAsType(source, R.id.car_number_tv, "field 'carNumberTV'", TextView.class);
      target.membersTV = finder.findRequiredViewAsType(source, R.id.members_tv, "field 'membersTV'", TextView.class);
      target.markTV = finder.findRequiredViewAsType(source, R.id.mark_tv, "field 'markTV'", TextView.class);
      target.shenqingrenTV = finder.findRequiredViewAsType(source, R.id.shenqingren_tv, "field 'shenqingrenTV'", TextView.class);
      target.shenqingTimeTV = finder.findRequiredViewAsType(source, R.id.shenqing_time_tv, "field 'shenqingTimeTV'", TextView.class);
      target.fileGV = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'fileGV'", FixedGridView.class);
      target.bottomLL = finder.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLL'", LinearLayout.class);
      target.shenpijiluTV = finder.findRequiredViewAsType(source, R.id.approval_record_tv, "field 'shenpijiluTV'", TextView.class);
      View view = finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'reset'");
      target.resetBtn = finder.castView(view, R.id.reset_btn, "field 'resetBtn'");
      resetBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.reset();
        }
      });
      target.yinzhangGV = finder.findRequiredViewAsType(source, R.id.yinzhang_gv, "field 'yinzhangGV'", FixedGridView.class);
      view = finder.findRequiredView(source, R.id.agree_btn, "method 'agree'");
      agreeBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.agree();
        }
      });
      view = finder.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
      refuseBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.refuse();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.resonTV = null;
      target.locationTV = null;
      target.lichengshuTV = null;
      target.carNumberTV = null;
      target.membersTV = null;
      target.markTV = null;
      target.shenqingrenTV = null;
      target.shenqingTimeTV = null;
      target.fileGV = null;
      target.bottomLL = null;
      target.shenpijiluTV = null;
      target.resetBtn = null;
      target.yinzhangGV = null;

      resetBtnView.setOnClickListener(null);
      resetBtnView = null;
      agreeBtnView.setOnClickListener(null);
      agreeBtnView = null;
      refuseBtnView.setOnClickListener(null);
      refuseBtnView = null;

      this.target = null;
    }
  }
}
