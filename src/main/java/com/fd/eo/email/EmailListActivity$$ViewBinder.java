package com.fd.eo.email;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;

public class EmailListActivity$$ViewBinder<T extends EmailListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EmailListActivity> implements Unbinder {
    protected T target;

    private View receiverLLView;

    private View sendLLView;

    private View draftLLView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.receiver_ll, "field 'receiverLL' and method 'onReceiver'");
      target.receiverLL = finder.castView(view, R.id.receiver_ll, "field 'receiverLL'");
      receiverLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onReceiver();
        }
      });
      view = finder.findRequiredView(source, R.id.send_ll, "field 'sendLL' and method 'onSend'");
      target.sendLL = finder.castView(view, R.id.send_ll, "field 'sendLL'");
      sendLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSend();
        }
      });
      view = finder.findRequiredView(source, R.id.draft_ll, "field 'draftLL' and method 'onDraft'");
      target.draftLL = finder.castView(view, R.id.draft_ll, "field 'draftLL'");
      draftLLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDraft();
        }
      });
      target.receiveNumTV = finder.findRequiredViewAsType(source, R.id.email_receive_num_tv, "field 'receiveNumTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.receiverLL = null;
      target.sendLL = null;
      target.draftLL = null;
      target.receiveNumTV = null;

      receiverLLView.setOnClickListener(null);
      receiverLLView = null;
      sendLLView.setOnClickListener(null);
      sendLLView = null;
      draftLLView.setOnClickListener(null);
      draftLLView = null;

      this.target = null;
    }
  }
}
