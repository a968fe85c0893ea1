/*
 * Binds ResetPwdActivity's two password fields as EditText and wires the sure_btn view to sure()
 * through a debouncing click listener. The button is not stored on the activity, so sureBtnView is
 * its only reference here, and unbind uses it to detach the listener. unbind nulls the fields and
 * the target, and throws IllegalStateException if called twice.
 */
package com.fd.eo.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ResetPwdActivity> implements Unbinder {
    protected T target;

    private View sureBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.pwdET = finder.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdET'", EditText.class);
      target.rePwdET = finder.findRequiredViewAsType(source, R.id.re_pwd_et, "field 'rePwdET'", EditText.class);
      // The description names only the method because the activity has no field for this button.
      view = finder.findRequiredView(source, R.id.sure_btn, "method 'sure'");
      sureBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sure();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pwdET = null;
      target.rePwdET = null;

      sureBtnView.setOnClickListener(null);
      sureBtnView = null;

      this.target = null;
    }
  }
}
