/*
 * Binds the contacts screen's four view fields (list, side bar, letter dialog, search field) to
 * views found by resource id, and hands back an unbinder that clears them. bind only creates an
 * InnerUnbinder, whose constructor does every lookup. unbind nulls the fields and drops the
 * target, so a second call throws.
 */
package com.fd.eo.contacts;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.contacts.slideBar.SideBar;

public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ContactsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error the finder raises when the id is missing or
      // the view has another type.
      target.sortListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'sortListView'", ListView.class);
      target.sideBar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
      target.dialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
      target.searchET = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchET'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; this guard makes repeated unbinding fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sortListView = null;
      target.sideBar = null;
      target.dialog = null;
      target.searchET = null;

      this.target = null;
    }
  }
}
