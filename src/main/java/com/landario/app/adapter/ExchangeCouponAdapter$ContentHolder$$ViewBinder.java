/*
 * Fills the nameText, priceText, numText and exchangeText fields of an
 * ExchangeCouponAdapter.ContentHolder by finding each required view by id in the source and
 * casting it to TextView, failing if any is missing or of another type. unbind clears all four so
 * the holder no longer points at those views.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExchangeCouponAdapter$ContentHolder$$ViewBinder<T extends ExchangeCouponAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_name_text, "field 'nameText'"), R.id.exchange_coupon_name_text, "field 'nameText'");
    target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_price_text, "field 'priceText'"), R.id.exchange_coupon_price_text, "field 'priceText'");
    target.numText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_num_text, "field 'numText'"), R.id.exchange_coupon_num_text, "field 'numText'");
    target.exchangeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_text, "field 'exchangeText'"), R.id.exchange_coupon_text, "field 'exchangeText'");
  }

  @Override public void unbind(T target) {
    target.nameText = null;
    target.priceText = null;
    target.numText = null;
    target.exchangeText = null;
  }
}
