/*
 * Binds four TextViews of the withdraw layout into MarginWithdrawFragment fields and clears them
 * on unbind. bind and unbind hand off to bindViews and unbindViews. These look up each id through
 * the Finder, cast the view to TextView, and later reset the same four fields to null.
 */
package com.landario.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MarginWithdrawFragment$$ViewBinder<T extends MarginWithdrawFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted name only feeds the error message shown when the id is missing. The field
    // actually assigned is the one on the left of each assignment.
    view = finder.findRequiredView(source, R.id.margin_pay_price_text, "field 'marginPayPriceText'");
    target.priceText = (TextView) finder.castView(view, R.id.margin_pay_price_text, "field 'marginPayPriceText'");
    view = finder.findRequiredView(source, R.id.margin_pay_withdraw_text, "field 'withDrawText'");
    target.withdrawText = (TextView) finder.castView(view, R.id.margin_pay_withdraw_text, "field 'withDrawText'");
    view = finder.findRequiredView(source, R.id.tip_text, "field 'tipText'");
    target.tipText = (TextView) finder.castView(view, R.id.tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.margin_pay_withdraw_tip_text, "field 'withDrawTipText'");
    target.withdrawTipText = (TextView) finder.castView(view, R.id.margin_pay_withdraw_tip_text, "field 'withDrawTipText'");
  }

  public void unbindViews(T target) {
    // Clearing all four references means the fragment keeps no views from a destroyed layout.
    target.priceText = null;
    target.withdrawText = null;
    target.tipText = null;
    target.withdrawTipText = null;
  }
}
