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

public class BaoxiaoDetailsActivity$$ViewBinder<T extends com.fd.eo.approval.BaoxiaoDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fd.eo.approval.BaoxiaoDetailsActivity> implements Unbinder {
    protected T target;

    private View view2131558551;

    private View view2131558696;

    private View view2131558697;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.themeTV = finder.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTV'", TextView.class);
      target.moneyTV = finder.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTV'", TextView.class);
      target.typeTV = finder.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTV'", TextView.class);
      target.resonTV = finder.findRequiredViewAsType(source, R.id.reson_tv, "field 'resonTV'", TextView.class);
      target.shenqingrenTV = finder.findRequiredViewAsType(source, R.id.shenqingren_tv, "field 'shenqingrenTV'", TextView.class);
      target.shenqingTimeTV = finder.findRequiredViewAsType(source, R.id.shenqing_time_tv, "field 'shenqingTimeTV'", TextView.class);
      target.fileGV = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'fileGV'", FixedGridView.class);
      target.bottomLL = finder.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLL'", LinearLayout.class);
      target.shenpijiluTV = finder.findRequiredViewAsType(source, R.id.approval_record_tv, "field 'shenpijiluTV'", TextView.class);
      target.yinzhangGV = finder.findRequiredViewAsType(source, R.id.yinzhang_gv, "field 'yinzhangGV'", FixedGridView.class);
      view = finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'reset'");
      target.resetBtn = finder.castView(view, R.id.reset_btn, "field 'resetBtn'");
      view2131558551 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.reset();
        }
      });
      view = finder.findRequiredView(source, R.id.agree_btn, "method 'agree'");
      view2131558696 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.agree();
        }
      });
      view = finder.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
      view2131558697 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.refuse();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.themeTV = null;
      target.moneyTV = null;
      target.typeTV = null;
      target.resonTV = null;
      target.shenqingrenTV = null;
      target.shenqingTimeTV = null;
      target.fileGV = null;
      target.bottomLL = null;
      target.shenpijiluTV = null;
      target.yinzhangGV = null;
      target.resetBtn = null;

      view2131558551.setOnClickListener(null);
      view2131558551 = null;
      view2131558696.setOnClickListener(null);
      view2131558696 = null;
      view2131558697.setOnClickListener(null);
      view2131558697 = null;

      this.target = null;
    }
  }
}
