/*
 * Binds and clears the two price text fields of a SendPriceHolder. bind throws if either id is
 * missing or its view is not a TextView, and unbind nulls both.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SendPriceHolder$$ViewBinder<T extends SendPriceHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder constructor, with the item view as source.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
      target.appraisalPriceText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_appraisal_price_text, "field 'priceText'"), R.id.jianbao_detail_appraisal_price_text, "field 'priceText'");
    target.appraisalNeedPriceText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_appraisal_need_price_text, "field 'needPriceText'"), R.id.jianbao_detail_appraisal_need_price_text, "field 'needPriceText'");
  }

  @Override
  public void unbind(T target) {
      target.appraisalPriceText = null;
    target.appraisalNeedPriceText = null;
  }
}
