/*
 * Binds the register screen's views into a RegisterActivity. bind looks up each view by resource
 * id in the source, casts it to its field's type and stores it on the target. It also attaches
 * click listeners that call the activity's delMobileClick, reSendCodeClick and nextClick. unbind
 * sets the same ten fields back to null. bind must run before the activity reads any of these
 * fields.
 */
package com.landario.app.register.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.app.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder {

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    // The unchecked cast assumes target is a RegisterActivity or a subclass; any other object
    // fails with a ClassCastException when bindViews is called.
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }

  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids the whole bind
   * fails, and the quoted description appears in the error. castView fails the same way when a
   * view is not of the field's type.
   */
  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    target.phoneEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_phone_edit, "field 'mPhoneEditText'"), R.id.register_phone_edit, "field 'mPhoneEditText'");
    // This view is both a field and a click target, so it is looked up once and then reused for
    // the cast and the listener.
    View view2 = (View) finder.findRequiredView(source, R.id.moblie_del_img, "field 'mMoblieDelImg' and method 'delMobileClick'");
    target.deleteMobileImage = (ImageView) finder.castView(view2, R.id.moblie_del_img, "field 'mMoblieDelImg'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
    // delMobileClick once instead of twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delMobileClick();
      }
    });
    target.codeEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_phone_code_edit, "field 'mPhoneCodeEdit'"), R.id.register_phone_code_edit, "field 'mPhoneCodeEdit'");
    View view3 = (View) finder.findRequiredView(source, R.id.register_code_resend_text, "field 'mCodeResendText' and method 'reSendCodeClick'");
    target.codeResendText = (TextView) finder.castView(view3, R.id.register_code_resend_text, "field 'mCodeResendText'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSendCodeClick();
      }
    });
    target.codeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.register_code_layout, "field 'mCodeLayout'"), R.id.register_code_layout, "field 'mCodeLayout'");
    target.passWordEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_pass_word_edit, "field 'mPassWordEdit'"), R.id.register_pass_word_edit, "field 'mPassWordEdit'");
    target.passWordLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.register_pass_word_layout, "field 'mPassWordLayout'"), R.id.register_pass_word_layout, "field 'mPassWordLayout'");
    View view5 = (View) finder.findRequiredView(source, R.id.register_next_text, "field 'mNextText' and method 'nextClick'");
    target.nextText = (TextView) finder.castView(view5, R.id.register_next_text, "field 'mNextText'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.usrAgreeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rigester_usr_agree, "field 'mUsrAgree'"), R.id.rigester_usr_agree, "field 'mUsrAgree'");
    target.nextLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.register_next_layout, "field 'nextLayout'"), R.id.register_next_layout, "field 'nextLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bindViews stay attached to
   * the views themselves.
   */
  public void unbindViews(T target) {
    target.phoneEdit = null;
    target.deleteMobileImage = null;
    target.codeEdit = null;
    target.codeResendText = null;
    target.codeLayout = null;
    target.passWordEdit = null;
    target.passWordLayout = null;
    target.nextText = null;
    target.usrAgreeText = null;
    target.nextLayout = null;
  }
}
