/*
 * Wires RegisterSelectActivity's three views for ButterKnife: bind looks up each required view,
 * stores it in the matching field and attaches a debouncing click listener that calls the screen's
 * handler. unbind clears those fields.
 */
package com.landario.app.register.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.app.R;

public class RegisterSelectActivity$$ViewBinder<T extends RegisterSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout change that drops one of these views breaks binding.
    view = finder.findRequiredView(source, R.id.wechat_login_layout, "field 'mWechatLoginLayout' and method 'wechatLoginClick'");
    target.wechatLoginLayout = finder.castView(view, R.id.wechat_login_layout, "field 'mWechatLoginLayout'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap starts one login, register or
    // token fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onWechatLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.register_text, "field 'mRegisterText' and method 'registerClick'");
    target.registerText = finder.castView(view, R.id.register_text, "field 'mRegisterText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRegisterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.other_login_method_text, "field 'mOtherLoginMethodText' and method 'otherLoginClick'");
    target.otherLoginMethodText = finder.castView(view, R.id.other_login_method_text, "field 'mOtherLoginMethodText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOtherLoginClick();
      }
    });
  }
  /**
   * Clears only the view fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.wechatLoginLayout = null;
    target.registerText = null;
    target.otherLoginMethodText = null;
  }
}
