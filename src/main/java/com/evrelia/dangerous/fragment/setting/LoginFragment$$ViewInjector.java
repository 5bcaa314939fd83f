/*
 * Binds the login fragment's phone and password inputs, auto-login checkbox and login button from
 * the inflated layout into its fields, and sends clicks on the button to actionLogin. Each lookup
 * is required, so a layout without one of these ids fails at injection rather than leaving a null
 * field.
 */
package com.evrelia.dangerous.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> extends Object implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cbAutoLogin'");
    target.cbAutoLogin = (CheckBox) finder.castView(view, R.id.checkBox, "field 'cbAutoLogin'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'actionLogin'");
    target.btLogin = (Button) finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // The listener goes on the same view that was cast into btLogin, and DebouncingOnClickListener
    // filters out rapid repeat clicks before they reach actionLogin.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.actionLogin(p0);
        }
      });
  }

  /**
   * Nulls all four view references so the fragment holds no views after they are torn down.
   */
  @Override public void reset(T target) {
    target.etPhone = null;
    target.etPassword = null;
    target.cbAutoLogin = null;
    target.btLogin = null;
  }
}
