/*
 * Fills the HeadHolder's desText, wechatFText, wechatText and numText by finding each required
 * view by id in the source and casting it to TextView, failing if one is missing or not a
 * TextView. unbind sets all four to null, releasing the header views held by the holder.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExchangeCouponAdapter$HeadHolder$$ViewBinder<T extends ExchangeCouponAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.desText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_des_text, "field 'desText'"), R.id.exchange_coupon_des_text, "field 'desText'");
    target.wechatFText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_wecaht_f_text, "field 'wechatFText'"), R.id.exchange_coupon_wecaht_f_text, "field 'wechatFText'");
    target.wechatText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_coupon_wecaht_text, "field 'wechatText'"), R.id.exchange_coupon_wecaht_text, "field 'wechatText'");
    target.numText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_num_text, "field 'numText'"), R.id.exchange_num_text, "field 'numText'");
  }

  @Override public void unbind(T target) {
    target.desText = null;
    target.wechatFText = null;
    target.wechatText = null;
    target.numText = null;
  }
}
