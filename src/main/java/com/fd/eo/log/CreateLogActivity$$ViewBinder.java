/*
 * ButterKnife binder that finds six required views by resource id in the source and assigns them
 * to the matching CreateLogActivity fields. bind hands back an InnerUnbinder that holds the target
 * until unbind nulls those fields again. A second unbind throws IllegalStateException, so each
 * binding can be cleared only once.
 */
package com.fd.eo.log;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;
import com.fd.eo.view.FloatingActionMenu;

public class CreateLogActivity$$ViewBinder<T extends CreateLogActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateLogActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup needs the id to exist with the stated view type; the quoted text names the
      // field for the error that the finder reports when it does not.
      target.contentET = finder.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
      target.timeTV = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollView'", ScrollView.class);
      target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
      target.titleET = finder.findRequiredViewAsType(source, R.id.title_et, "field 'titleET'", EditText.class);
      target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.contentET = null;
      target.timeTV = null;
      target.scrollView = null;
      target.floatingActionMenu = null;
      target.titleET = null;
      target.mFixedGridView = null;

      // Clearing target is what makes a repeated unbind hit the check above instead of nulling the
      // fields twice.
      this.target = null;
    }
  }
}
