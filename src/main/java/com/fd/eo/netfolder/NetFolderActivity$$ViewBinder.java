/*
 * Binds a NetFolderActivity's container, crumb view and create-folder button, and wires the
 * create-folder and upload buttons to onCreateFolder and onUpload through debouncing click
 * listeners. The unbinder keeps the clickable views so unbind can detach their listeners. unbind
 * also nulls the target's fields and refuses a second call.
 */
package com.fd.eo.netfolder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.CrumbView;

public class NetFolderActivity$$ViewBinder<T extends com.fd.eo.netfolder.NetFolderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fd.eo.netfolder.NetFolderActivity>
      implements Unbinder {
    protected T target;

    private View createFolderBtnView;

    private View uploadBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType both looks up the view and casts it to the given class.
      target.containerFL = finder.findRequiredViewAsType(source, R.id.container_fl, "field 'containerFL'", FrameLayout.class);
      target.crumbView = finder.findRequiredViewAsType(source, R.id.crumb_view, "field 'crumbView'", CrumbView.class);
      view = finder.findRequiredView(source, R.id.create_folder_btn, "field 'createFolderBtn' and method 'onCreateFolder'");
      target.createFolderBtn = finder.castView(view, R.id.create_folder_btn, "field 'createFolderBtn'");
      createFolderBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCreateFolder();
        }
      });
      // upload_btn has only a handler and no target field, so its view is kept solely for
      // detaching the listener.
      view = finder.findRequiredView(source, R.id.upload_btn, "method 'onUpload'");
      uploadBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onUpload();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null target check makes a repeated unbind throw instead of dereferencing cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.containerFL = null;
      target.crumbView = null;
      target.createFolderBtn = null;

      createFolderBtnView.setOnClickListener(null);
      createFolderBtnView = null;
      uploadBtnView.setOnClickListener(null);
      uploadBtnView = null;

      this.target = null;
    }
  }
}
