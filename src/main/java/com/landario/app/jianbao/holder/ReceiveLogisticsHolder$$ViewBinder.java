/*
 * Connects the eight public view fields of a ReceiveLogisticsHolder to views found by id in the
 * row layout, and clears them again. bind runs when the holder constructor calls ButterKnife.bind,
 * which finds this class by the holder's class name plus the $$ViewBinder suffix and passes the
 * item view as source. The type parameter lets a subclass of the holder reuse the same binder.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReceiveLogisticsHolder$$ViewBinder<T extends ReceiveLogisticsHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through findRequiredView, which throws with the quoted field text in its
   * message if the id is absent from source. castView then casts the view to the field's declared
   * type, so a layout whose view has the wrong class fails here rather than later in the adapter.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
      target.addressLayout = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_address_layout, "field 'addressLayout'"), R.id.jianbao_detail_address_layout, "field 'addressLayout'");
    target.addressNameText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_address_name_text, "field 'nameText'"), R.id.jianbao_detail_address_name_text, "field 'nameText'");
      target.addressMobileText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_address_mobile_text, "field 'mobileText'"), R.id.jianbao_detail_address_mobile_text, "field 'mobileText'");
      target.addressText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_address_text, "field 'addressText'"), R.id.jianbao_detail_address_text, "field 'addressText'");
      target.addAddressLayout = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_add_address_layout, "field 'addLayout'"), R.id.jianbao_detail_add_address_layout, "field 'addLayout'");
      target.logisticsLayout = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_logistics_layout, "field 'logisticsLayout'"), R.id.jianbao_detail_logistics_layout, "field 'logisticsLayout'");
      target.logisticsText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_logistics_text, "field 'logisticsText'"), R.id.jianbao_detail_logistics_text, "field 'logisticsText'");
      target.addressArrowImg = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_address_arrow_img, "field 'arrowImg'"), R.id.jianbao_detail_address_arrow_img, "field 'arrowImg'");
  }

  /**
   * Nulls every field set in bind, one for one, so the holder stops referencing the views; any
   * field read after this returns null.
   */
  @Override
  public void unbind(T target) {
      target.addressLayout = null;
      target.addressNameText = null;
      target.addressMobileText = null;
      target.addressText = null;
      target.addAddressLayout = null;
      target.logisticsLayout = null;
      target.logisticsText = null;
      target.addressArrowImg = null;
  }
}
