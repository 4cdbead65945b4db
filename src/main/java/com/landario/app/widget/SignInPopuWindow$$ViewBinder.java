/*
 * Binds the ten views of the sign-in gift popup layout into the popup's fields and releases them.
 * bind finds each id in the inflated source view, failing if it is missing, and casts it to the
 * declared field type. A layout whose id maps to a different view class therefore fails at binding
 * rather than at first use. unbind nulls the same ten fields, after which the popup's null-checked
 * setters skip their view updates.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SignInPopuWindow$$ViewBinder<T extends SignInPopuWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description only labels the field in a binding error; it need not match the Java
    // field name, as these m-prefixed names show.
    view = finder.findRequiredView(source, R.id.sign_in_gift_check_text, "field 'mSignInGiftCheckText'");
    target.checkText = finder.castView(view, R.id.sign_in_gift_check_text, "field 'mSignInGiftCheckText'");
    view = finder.findRequiredView(source, R.id.sign_in_gift_point_text, "field 'mSignInGiftPointText'");
    target.pointText = finder.castView(view, R.id.sign_in_gift_point_text, "field 'mSignInGiftPointText'");
    view = finder.findRequiredView(source, R.id.sign_in_gift_congratulation_text, "field 'mSignInGiftCongratulationText'");
    target.congratulationText = finder.castView(view, R.id.sign_in_gift_congratulation_text, "field 'mSignInGiftCongratulationText'");
    view = finder.findRequiredView(source, R.id.sign_in_gift_lottery_layout, "field 'mSignInGiftLotteryLayout'");
    target.lotteryLayout = finder.castView(view, R.id.sign_in_gift_lottery_layout, "field 'mSignInGiftLotteryLayout'");
    view = finder.findRequiredView(source, R.id.sign_in_title_layout, "field 'mSignInTitleLayout'");
    target.titleLayout = finder.castView(view, R.id.sign_in_title_layout, "field 'mSignInTitleLayout'");
    // The popup attaches its decoration, layout manager and adapter to this view right after
    // binding, so it must be bound by then.
    view = finder.findRequiredView(source, R.id.sign_in_gift_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.sign_in_gift_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sign_in_gift_btn_text, "field 'mSignInGiftBtnText'");
    target.btnText = finder.castView(view, R.id.sign_in_gift_btn_text, "field 'mSignInGiftBtnText'");
    view = finder.findRequiredView(source, R.id.sign_in_gift_content_layout, "field 'mSignInGiftContentLayout'");
    target.giftContentLayout = finder.castView(view, R.id.sign_in_gift_content_layout, "field 'mSignInGiftContentLayout'");
    view = finder.findRequiredView(source, R.id.sign_in_gift_lottery_img, "field 'mSignInGiftLotteryImg'");
    target.lotteryImg = finder.castView(view, R.id.sign_in_gift_lottery_img, "field 'mSignInGiftLotteryImg'");
    view = finder.findRequiredView(source, R.id.sign_in_content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.sign_in_content_layout, "field 'contentLayout'");
  }

  @Override public void unbind(T target) {
    target.checkText = null;
    target.pointText = null;
    target.congratulationText = null;
    target.lotteryLayout = null;
    target.titleLayout = null;
    target.recyclerView = null;
    target.btnText = null;
    target.giftContentLayout = null;
    target.lotteryImg = null;
    target.contentLayout = null;
  }
}
