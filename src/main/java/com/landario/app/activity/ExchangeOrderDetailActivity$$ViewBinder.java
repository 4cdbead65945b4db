/*
 * Connects the sixteen views that ExchangeOrderDetailActivity uses to its fields: the product
 * summary, the address block with its add-address alternative, the arrow, the method and state
 * texts, and the operate area. bind resolves each view by resource id from source as a required
 * view, casts it to the field's declared type and assigns it to target, one view at a time. If any
 * id is missing, binding stops at that view with the quoted description in the error. unbind nulls
 * the same sixteen fields, so none of them may be used again until bind runs.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExchangeOrderDetailActivity$$ViewBinder<T extends com.landario.app.activity.ExchangeOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kind_product_name_text, "field 'productNameText'");
    target.productNameText = finder.castView(view, R.id.kind_product_name_text, "field 'productNameText'");
    view = finder.findRequiredView(source, R.id.kind_cost_point_text, "field 'costText'");
    target.costText = finder.castView(view, R.id.kind_cost_point_text, "field 'costText'");
    view = finder.findRequiredView(source, R.id.kind_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.kind_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.kind_submit_text, "field 'submitText'");
    target.submitText = finder.castView(view, R.id.kind_submit_text, "field 'submitText'");
    view = finder.findRequiredView(source, R.id.kind_product_image, "field 'image'");
    // Errors for this view name it 'image', while the value goes to productImage.
    target.productImage = finder.castView(view, R.id.kind_product_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.address_item_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.address_item_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.address_item_mobile_text, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.address_item_mobile_text, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.address_item_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_item_address_text, "field 'addressText'");
    // addressLayout and addAddressLayout are separate views. The activity shows at most one of
    // them, depending on whether an address exists and on the order type.
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.add_address_text, "field 'addAddressText'");
    target.addAddressText = finder.castView(view, R.id.add_address_text, "field 'addAddressText'");
    view = finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout'");
    target.addAddressLayout = finder.castView(view, R.id.add_address_layout, "field 'addAddressLayout'");
    view = finder.findRequiredView(source, R.id.address_arrow_img, "field 'arrowImg'");
    // Errors for this view name it 'arrowImg', while the value goes to arrowImage.
    target.arrowImage = finder.castView(view, R.id.address_arrow_img, "field 'arrowImg'");
    view = finder.findRequiredView(source, R.id.exchange_record_method_text, "field 'methodText'");
    target.methodText = finder.castView(view, R.id.exchange_record_method_text, "field 'methodText'");
    view = finder.findRequiredView(source, R.id.exchange_record_state_text, "field 'stateText'");
    target.stateText = finder.castView(view, R.id.exchange_record_state_text, "field 'stateText'");
    // The layout and its text are bound separately because the activity toggles the layout's
    // visibility but puts the click listener on the text.
    view = finder.findRequiredView(source, R.id.order_operate_layout, "field 'operateLayout'");
    target.operateLayout = finder.castView(view, R.id.order_operate_layout, "field 'operateLayout'");
    view = finder.findRequiredView(source, R.id.gif_order_status_operate_text, "field 'operateText'");
    target.operateText = finder.castView(view, R.id.gif_order_status_operate_text, "field 'operateText'");
  }

  @Override
  public void unbind(T target) {
    target.productNameText = null;
    target.costText = null;
    target.timeText = null;
    target.submitText = null;
    target.productImage = null;
    target.nameText = null;
    target.mobileText = null;
    target.addressText = null;
    target.addressLayout = null;
    target.addAddressText = null;
    target.addAddressLayout = null;
    target.arrowImage = null;
    target.methodText = null;
    target.stateText = null;
    target.operateLayout = null;
    target.operateText = null;
  }
}
