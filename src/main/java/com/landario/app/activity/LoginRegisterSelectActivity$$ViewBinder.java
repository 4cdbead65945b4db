/*
 * Assigns the three entry views of LoginRegisterSelectActivity by id on bind, and clears them on
 * unbind.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class LoginRegisterSelectActivity$$ViewBinder<T extends LoginRegisterSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type fails at bind time, and the quoted field name shows
   * which one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_text, "field 'registerButton'");
    target.registerButton = finder.castView(view, R.id.register_text, "field 'registerButton'");
    view = finder.findRequiredView(source, R.id.other_login_method_text, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.other_login_method_text, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.wechat_login_layout, "field 'wechatLoginLayout'");
    target.wechatLoginLayout = finder.castView(view, R.id.wechat_login_layout, "field 'wechatLoginLayout'");
  }
  /**
   * Clears the three fields that bind sets, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.registerButton = null;
    target.loginButton = null;
    target.wechatLoginLayout = null;
  }
}
