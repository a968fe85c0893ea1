/*
 * Looks up MeDeatilsActivity's four text views by id, checks that each is a TextView and stores it
 * in the matching field. unbind nulls those fields and the target, and throws
 * IllegalStateException if called a second time. No listeners are attached, so no extra view
 * references are kept.
 */
package com.fd.eo.me;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;

public class MeDeatilsActivity$$ViewBinder<T extends MeDeatilsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MeDeatilsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the field description if the id is missing or the view
      // is not a TextView.
      target.nameTV = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
      target.danweiTV = finder.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTV'", TextView.class);
      target.bumenTV = finder.findRequiredViewAsType(source, R.id.bumen_tv, "field 'bumenTV'", TextView.class);
      target.zhiweiTV = finder.findRequiredViewAsType(source, R.id.zhiwei_tv, "field 'zhiweiTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.nameTV = null;
      target.danweiTV = null;
      target.bumenTV = null;
      target.zhiweiTV = null;

      this.target = null;
    }
  }
}
