/*
 * Binds the five view fields of AnnounceDetailsActivity by resource id when bind is called, and
 * clears them again on unbind. The returned InnerUnbinder keeps the target. Each lookup uses
 * findRequiredViewAsType, so a missing view or a view of the wrong type fails at bind time.
 */
package com.fd.eo.announcement;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;

public class AnnounceDetailsActivity$$ViewBinder<T extends AnnounceDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AnnounceDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the target until unbind so its fields can be nulled later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleTV = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
      target.contentTV = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
      target.nameTV = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
      target.dateTV = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
      target.fileGV = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'fileGV'", FixedGridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works only once: target is nulled at the end, so a second call throws instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTV = null;
      target.contentTV = null;
      target.nameTV = null;
      target.dateTV = null;
      target.fileGV = null;

      this.target = null;
    }
  }
}
