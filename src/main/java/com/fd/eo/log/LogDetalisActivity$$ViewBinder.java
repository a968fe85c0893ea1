/*
 * Binds the views of LogDetalisActivity's layout into its fields and connects the reply button to
 * toReply, then reverses both on unbind. bind creates an InnerUnbinder, and its constructor does
 * every lookup through the Finder against source. The required lookups throw when a view is absent
 * or has another type, so the activity never proceeds with a missing view. The unbinder keeps the
 * target and the reply-button view so that unbind can clear each field, detach the click listener
 * and then reject a second call.
 */
package com.fd.eo.log;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;

/**
 * The T bound lets the binder write the activity's package-private view fields and call its
 * toReply method directly.
 */
public class LogDetalisActivity$$ViewBinder<T extends LogDetalisActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller must keep the returned unbinder to release the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds exactly what the constructor attached, so unbind can undo it.
   */
  protected static class InnerUnbinder<T extends LogDetalisActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the reply button.
     */
    private View view2131558634;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error that is thrown when the view is missing or
      // has the wrong class.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.log_details_rv, "field 'mRecyclerView'", RecyclerView.class);
      target.headerLL = finder.findRequiredViewAsType(source, R.id.header, "field 'headerLL'", LinearLayout.class);
      target.titleTV = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
      target.contentTV = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
      target.dateTV = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
      target.reply1 = finder.findRequiredViewAsType(source, R.id.reply1, "field 'reply1'", LinearLayout.class);
      target.reply2 = finder.findRequiredViewAsType(source, R.id.reply2, "field 'reply2'", LinearLayout.class);
      target.nameTV1 = finder.findRequiredViewAsType(source, R.id.name_tv1, "field 'nameTV1'", TextView.class);
      target.contentTV1 = finder.findRequiredViewAsType(source, R.id.content_tv1, "field 'contentTV1'", TextView.class);
      target.dateTV1 = finder.findRequiredViewAsType(source, R.id.date_tv1, "field 'dateTV1'", TextView.class);
      target.zhiweiTV = finder.findRequiredViewAsType(source, R.id.zhiwei_tv, "field 'zhiweiTV'", TextView.class);
      target.danweiTV = finder.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTV'", TextView.class);
      target.bumenTV = finder.findRequiredViewAsType(source, R.id.bumen_tv, "field 'bumenTV'", TextView.class);
      target.trueNameTV = finder.findRequiredViewAsType(source, R.id.true_name_tv, "field 'trueNameTV'", TextView.class);
      target.nameTV2 = finder.findRequiredViewAsType(source, R.id.name_tv2, "field 'nameTV2'", TextView.class);
      target.contentTV2 = finder.findRequiredViewAsType(source, R.id.content_tv2, "field 'contentTV2'", TextView.class);
      target.dateTV2 = finder.findRequiredViewAsType(source, R.id.date_tv2, "field 'dateTV2'", TextView.class);
      target.replyFL = finder.findRequiredViewAsType(source, R.id.reply_fl, "field 'replyFL'", FrameLayout.class);
      target.fileGV = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'fileGV'", FixedGridView.class);
      target.mTypeIV = finder.findRequiredViewAsType(source, R.id.type_iv, "field 'mTypeIV'", ImageView.class);
      // No class check is needed here because only setOnClickListener is called on this view.
      View view = finder.findRequiredView(source, R.id.reply_btn, "method 'toReply'");
      view2131558634 = view;
      // A debouncing listener drops rapid repeated clicks, so a double tap reaches toReply once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toReply();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails loudly instead of
      // writing nulls again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every field stops the activity from holding its views once the bindings are
      // released.
      target.mRecyclerView = null;
      target.headerLL = null;
      target.titleTV = null;
      target.contentTV = null;
      target.dateTV = null;
      target.reply1 = null;
      target.reply2 = null;
      target.nameTV1 = null;
      target.contentTV1 = null;
      target.dateTV1 = null;
      target.zhiweiTV = null;
      target.danweiTV = null;
      target.bumenTV = null;
      target.trueNameTV = null;
      target.nameTV2 = null;
      target.contentTV2 = null;
      target.dateTV2 = null;
      target.replyFL = null;
      target.fileGV = null;
      target.mTypeIV = null;

      // The listener is detached before the reference is dropped, because the listener still
      // captures the target.
      view2131558634.setOnClickListener(null);
      view2131558634 = null;

      // Clearing target last arms the already-cleared check above.
      this.target = null;
    }
  }
}
