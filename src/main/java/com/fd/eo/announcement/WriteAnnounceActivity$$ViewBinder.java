/*
 * Binds six views of a WriteAnnounceActivity to its fields and clears them again. bind creates an
 * InnerUnbinder, whose constructor looks up each view by id and assigns it to the target's field.
 * The returned Unbinder holds the target until unbind nulls every field and then drops the target,
 * so unbind works once only.
 */
package com.fd.eo.announcement;

import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;
import com.fd.eo.view.FloatingActionMenu;

public class WriteAnnounceActivity$$ViewBinder<T extends com.fd.eo.announcement.WriteAnnounceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run inside the InnerUnbinder constructor, so the target's fields are set before
    // bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fd.eo.announcement.WriteAnnounceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view has another type, and uses
      // the quoted field name in that error.
      target.radioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
      target.departmentET = finder.findRequiredViewAsType(source, R.id.department_et, "field 'departmentET'", EditText.class);
      target.titleET = finder.findRequiredViewAsType(source, R.id.title_et, "field 'titleET'", EditText.class);
      target.contentET = finder.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
      target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
      target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.radioGroup = null;
      target.departmentET = null;
      target.titleET = null;
      target.contentET = null;
      target.floatingActionMenu = null;
      target.mFixedGridView = null;

      // Dropping the target releases the activity and marks this unbinder as spent.
      this.target = null;
    }
  }
}
