/*
 * Binds a SettingActivity's views and click handlers, then releases them. bind creates an
 * InnerUnbinder. Its constructor looks up each required view in the source, stores it into the
 * target's fields, and attaches debouncing click listeners that call the target's handler methods.
 * The unbinder keeps its own references to the clickable views so that unbind can detach their
 * listeners later. unbind clears the target fields and the listeners, and it may run only once.
 */
package com.fd.eo.me;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;

public class SettingActivity$$ViewBinder<T extends com.fd.eo.me.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fd.eo.me.SettingActivity>
      implements Unbinder {
    protected T target;

    /**
     * These view references exist only so unbind can remove the click listeners it attached.
     */
    private View resetPwdRLView;

    private View logoutBtnView;

    private View checkVersionView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the handler, so a lookup error says what
      // the view was needed for.
      view = finder.findRequiredView(source, R.id.reset_pwd_rl, "field 'resetPwdRL' and method 'onResetPwd'");
      target.resetPwdRL = finder.castView(view, R.id.reset_pwd_rl, "field 'resetPwdRL'");
      resetPwdRLView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onResetPwd();
        }
      });
      view = finder.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onLogout'");
      target.logoutBtn = finder.castView(view, R.id.logout_btn, "field 'logoutBtn'");
      logoutBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLogout();
        }
      });
      target.userNameTV = finder.findRequiredViewAsType(source, R.id.username_tv, "field 'userNameTV'", TextView.class);
      target.versionText = finder.findRequiredViewAsType(source, R.id.version_tv, "field 'versionText'", TextView.class);
      // check_version_rl has a click handler but no target field, so only the unbinder's reference
      // to it is kept.
      view = finder.findRequiredView(source, R.id.check_version_rl, "method 'checkVersion'");
      checkVersionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.checkVersion();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.resetPwdRL = null;
      target.logoutBtn = null;
      target.userNameTV = null;
      target.versionText = null;

      resetPwdRLView.setOnClickListener(null);
      resetPwdRLView = null;
      logoutBtnView.setOnClickListener(null);
      logoutBtnView = null;
      checkVersionView.setOnClickListener(null);
      checkVersionView = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
