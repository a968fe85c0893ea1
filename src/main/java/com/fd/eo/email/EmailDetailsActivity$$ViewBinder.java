package com.fd.eo.email;

import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;

public class EmailDetailsActivity$$ViewBinder<T extends EmailDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EmailDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollView'", ScrollView.class);
      target.sendTV = finder.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTV'", TextView.class);
      target.dateTV = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
      target.shouTV = finder.findRequiredViewAsType(source, R.id.shou_tv, "field 'shouTV'", TextView.class);
      target.titleTV = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
      target.contentTV = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
      target.shouTV2 = finder.findRequiredViewAsType(source, R.id.shou_tv2, "field 'shouTV2'", TextView.class);
      target.dateTV2 = finder.findRequiredViewAsType(source, R.id.date_tv2, "field 'dateTV2'", TextView.class);
      target.fileGV = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'fileGV'", FixedGridView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mScrollView = null;
      target.sendTV = null;
      target.dateTV = null;
      target.shouTV = null;
      target.titleTV = null;
      target.contentTV = null;
      target.shouTV2 = null;
      target.dateTV2 = null;
      target.fileGV = null;

      this.target = null;
    }
  }
}
