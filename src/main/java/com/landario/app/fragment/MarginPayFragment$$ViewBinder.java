/*
 * Copies five views from an inflated layout into the matching fields of a MarginPayFragment, and
 * clears those fields again on unbind. bind hands off to bindViews, which looks up each id through
 * the Finder and casts the view to the field's widget type. unbind hands off to unbindViews, which
 * resets the same five fields to null. ButterKnife.bind in the fragment's onCreateView is what
 * runs this binder.
 */
package com.landario.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MarginPayFragment$$ViewBinder<T extends MarginPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted string names the
    // field in that error. A layout missing any of these five ids therefore stops binding.
    view = finder.findRequiredView(source, R.id.auction_pay_wechat_layout, "field 'wechatPayLayout'");
    target.wechatPayLayout = (RelativeLayout) finder.castView(view, R.id.auction_pay_wechat_layout, "field 'wechatPayLayout'");
    view = finder.findRequiredView(source, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    target.alipayLayout = (RelativeLayout) finder.castView(view, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    view = finder.findRequiredView(source, R.id.margin_pay_text, "field 'marginPayText'");
    target.marginPayText = (TextView) finder.castView(view, R.id.margin_pay_text, "field 'marginPayText'");
    view = finder.findRequiredView(source, R.id.tip_text, "field 'tipText'");
    target.tipText = (TextView) finder.castView(view, R.id.tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.margin_pay_price_text, "field 'payPriceText'");
    target.payPriceText = (TextView) finder.castView(view, R.id.margin_pay_price_text, "field 'payPriceText'");
  }

  public void unbindViews(T target) {
    // Nulling the fields drops the references to the old view tree, so any code that reads them
    // after unbind sees null.
    target.wechatPayLayout = null;
    target.alipayLayout = null;
    target.marginPayText = null;
    target.tipText = null;
    target.payPriceText = null;
  }
}
