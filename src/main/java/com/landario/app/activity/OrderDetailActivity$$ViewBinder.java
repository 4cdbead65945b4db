/*
 * Connects every view field of OrderDetailActivity to the view with the matching id in the
 * activity's inflated layout, and later drops those references. ButterKnife.bind(this), called
 * from the activity's initView, reaches bind with the activity as both the target and the view
 * source. For each id the finder looks the view up, fails if it is missing, and casts it to the
 * field's declared type. unbind sets the same fields back to null. Because bind runs inside
 * initView, every activity method that touches these fields needs initView to have run first; the
 * activity's keyboard callbacks null-check inputWidget to cover calls that arrive before bind.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.app.widget.InputWidget;
import com.landario.app.widget.OrderStateWidget;
import com.landario.app.widget.RoundedImageView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind. For each id, findRequiredView resolves the view inside source and castView
   * checks it against the field type. The quoted string is only the label used in the error
   * message when a lookup or cast fails, so it does not have to equal the field name; for example,
   * 'mScrollView' labels orderScrollView.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable, reused by every lookup-and-cast pair below.
    View view;
    // The scroll container. showOrderInfo makes it visible only after a response with code "200",
    // and scrolls it back to the top when the state widget is shown.
    view = finder.findRequiredView(source, R.id.order_scroll_view, "field 'mScrollView'");
    target.orderScrollView = (ScrollView) finder.castView(view, R.id.order_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.order_state_widget, "field 'orderStateWidget'");
    target.orderStateWidget = (OrderStateWidget) finder.castView(view, R.id.order_state_widget, "field 'orderStateWidget'");
    // Shipping-address block. The three text rows inside addressLayout show a chosen address,
    // while addAddressLayout with addAddressText is the placeholder; refreshAddressView switches
    // between the two.
    view = finder.findRequiredView(source, R.id.address_item_name_text, "field 'nameText'");
    target.addressNameText = (TextView) finder.castView(view, R.id.address_item_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.address_item_mobile_text, "field 'mobileText'");
    target.addressMobileText = (TextView) finder.castView(view, R.id.address_item_mobile_text, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.address_item_address_text, "field 'addressText'");
    target.addressDetailText = (TextView) finder.castView(view, R.id.address_item_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.add_address_text, "field 'addAddressText'");
    target.addAddressText = (TextView) finder.castView(view, R.id.add_address_text, "field 'addAddressText'");
    // addressArrowImg ends up visible only at status 1 for a non-seller. That is also the only
    // case in which tapping addressLayout opens the address picker.
    view = finder.findRequiredView(source, R.id.address_arrow_img, "field 'addressArrowImg'");
    target.addressArrowImg = (ImageView) finder.castView(view, R.id.address_arrow_img, "field 'addressArrowImg'");
    view = finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout'");
    target.addAddressLayout = (LinearLayout) finder.castView(view, R.id.add_address_layout, "field 'addAddressLayout'");
    // payMethodLayout (the channel choices) and payMethodSelectedLayout (the text of an existing
    // paychannel) are shown one at a time by showOrderInfo, and updateActionButtons can then hide
    // both.
    view = finder.findRequiredView(source, R.id.pay_method_layout, "field 'payMethodLayout'");
    target.payMethodLayout = (LinearLayout) finder.castView(view, R.id.pay_method_layout, "field 'payMethodLayout'");
    view = finder.findRequiredView(source, R.id.pay_method_selected_layout, "field 'payMethodSelLayout'");
    target.payMethodSelectedLayout = (RelativeLayout) finder.castView(view, R.id.pay_method_selected_layout, "field 'payMethodSelLayout'");
    view = finder.findRequiredView(source, R.id.pay_method_text, "field 'payMethodText'");
    target.payMethodText = (TextView) finder.castView(view, R.id.pay_method_text, "field 'payMethodText'");
    // The two channel rows get click listeners in initView. selectPayChannel sets their selected
    // state so that one is selected and the other is not.
    view = finder.findRequiredView(source, R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    target.wechatPayLayout = (RelativeLayout) finder.castView(view, R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    view = finder.findRequiredView(source, R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    target.wechatSelectImg = (ImageView) finder.castView(view, R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    view = finder.findRequiredView(source, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    target.alipayPayLayout = (RelativeLayout) finder.castView(view, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    view = finder.findRequiredView(source, R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    target.alipaySelectImg = (ImageView) finder.castView(view, R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    // Price rows: product amount, coupon, postage and the payable total. The coupon rows are made
    // visible only when the discount parses to more than zero, and the total's label coastNameText
    // changes with the order status.
    view = finder.findRequiredView(source, R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    target.originalPriceText = (TextView) finder.castView(view, R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    view = finder.findRequiredView(source, R.id.auction_pay_original_price_name_text, "field 'originalNameText'");
    target.originalPriceNameText = (TextView) finder.castView(view, R.id.auction_pay_original_price_name_text, "field 'originalNameText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    target.couponNameText = (TextView) finder.castView(view, R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coupon_text, "field 'couponText'");
    target.couponText = (TextView) finder.castView(view, R.id.auction_pay_coupon_text, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.auction_pay_post_text, "field 'postText'");
    target.postText = (TextView) finder.castView(view, R.id.auction_pay_post_text, "field 'postText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coast_text, "field 'coastText'");
    target.coastText = (TextView) finder.castView(view, R.id.auction_pay_coast_text, "field 'coastText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coast_name_text, "field 'coastNameText'");
    target.coastNameText = (TextView) finder.castView(view, R.id.auction_pay_coast_name_text, "field 'coastNameText'");
    // orderPayLayout holds the main product row as child 0. showOrderInfo keeps that child and
    // appends inflated gift rows after it.
    view = finder.findRequiredView(source, R.id.order_pay_layout, "field 'orderPayLayout'");
    target.orderPayLayout = (LinearLayout) finder.castView(view, R.id.order_pay_layout, "field 'orderPayLayout'");
    view = finder.findRequiredView(source, R.id.order_prd_layout, "field 'prdLayout'");
    target.productLayout = (RelativeLayout) finder.castView(view, R.id.order_prd_layout, "field 'prdLayout'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'prdImg'");
    target.productImg = (RoundedImageView) finder.castView(view, R.id.order_img, "field 'prdImg'");
    view = finder.findRequiredView(source, R.id.order_product_name_text, "field 'prdNameText'");
    target.productNameText = (TextView) finder.castView(view, R.id.order_product_name_text, "field 'prdNameText'");
    view = finder.findRequiredView(source, R.id.order_price_text, "field 'prdPriceText'");
    target.productPriceText = (TextView) finder.castView(view, R.id.order_price_text, "field 'prdPriceText'");
    // applyReturnGoodsText is driven by showApplyReturnButton. The order number and creation time
    // are formatted through string resources.
    view = finder.findRequiredView(source, R.id.apply_return_goods_text, "field 'applyReturnGoodsText'");
    target.applyReturnGoodsText = (TextView) finder.castView(view, R.id.apply_return_goods_text, "field 'applyReturnGoodsText'");
    view = finder.findRequiredView(source, R.id.order_no_text, "field 'orderNoText'");
    target.orderNoText = (TextView) finder.castView(view, R.id.order_no_text, "field 'orderNoText'");
    view = finder.findRequiredView(source, R.id.order_create_text, "field 'orderCreateText'");
    target.orderCreateText = (TextView) finder.castView(view, R.id.order_create_text, "field 'orderCreateText'");
    // Bottom action bar. showOrderInfo hides orderBottomLayout first, and updateActionButtons sets
    // its final visibility. countdownTimeText is rewritten once a second by the activity's
    // countdown runnable.
    view = finder.findRequiredView(source, R.id.order_bottom_layout, "field 'bottomLayout'");
    target.orderBottomLayout = (RelativeLayout) finder.castView(view, R.id.order_bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.order_countdown_time_text, "field 'timeText'");
    target.countdownTimeText = (TextView) finder.castView(view, R.id.order_countdown_time_text, "field 'timeText'");
    // orderText and orderStateText are the two action buttons; their taps go to handleOrderAction
    // and onStateButtonClick respectively.
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = (TextView) finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.order_state_text, "field 'stateText'");
    target.orderStateText = (TextView) finder.castView(view, R.id.order_state_text, "field 'stateText'");
    // The counterpart's name, and the contact button that opens the chat and phone menu.
    view = finder.findRequiredView(source, R.id.seller_name_text, "field 'sellerNameText'");
    target.sellerNameText = (TextView) finder.castView(view, R.id.seller_name_text, "field 'sellerNameText'");
    view = finder.findRequiredView(source, R.id.seller_connection_text, "field 'connectionText'");
    target.sellerConnectionText = (TextView) finder.castView(view, R.id.seller_connection_text, "field 'connectionText'");
    // orderInfoLayout gets its logistics click only from status 3 upward. orderTipText and
    // delayText are filled at status 3.
    view = finder.findRequiredView(source, R.id.order_info_layout, "field 'orderInfoLayout'");
    target.orderInfoLayout = (RelativeLayout) finder.castView(view, R.id.order_info_layout, "field 'orderInfoLayout'");
    view = finder.findRequiredView(source, R.id.order_info_arrow_img, "field 'orderInfoArrowImg'");
    target.orderInfoArrowImg = (ImageView) finder.castView(view, R.id.order_info_arrow_img, "field 'orderInfoArrowImg'");
    view = finder.findRequiredView(source, R.id.order_tip_text, "field 'tipText'");
    target.orderTipText = (TextView) finder.castView(view, R.id.order_tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.delay_text, "field 'delayText'");
    target.delayText = (TextView) finder.castView(view, R.id.delay_text, "field 'delayText'");
    // Return-address block, shown only to the seller while the status is 2. Either the add text or
    // the content layout is visible, depending on whether returnAddress is filled.
    view = finder.findRequiredView(source, R.id.auction_seller_return_address_layout, "field 'returnAddressLayout'");
    target.returnAddressLayout = (LinearLayout) finder.castView(view, R.id.auction_seller_return_address_layout, "field 'returnAddressLayout'");
    view = finder.findRequiredView(source, R.id.return_seller_address_add_text, "field 'returnAddressAddText'");
    target.returnAddressAddText = (TextView) finder.castView(view, R.id.return_seller_address_add_text, "field 'returnAddressAddText'");
    view = finder.findRequiredView(source, R.id.auction_seller_return_address_content_layout, "field 'returnAddressContentLayout'");
    target.returnAddressContentLayout = (RelativeLayout) finder.castView(view, R.id.auction_seller_return_address_content_layout, "field 'returnAddressContentLayout'");
    view = finder.findRequiredView(source, R.id.return_seller_address_name_mobile_layout, "field 'returnAddressNameMobileLayout'");
    target.returnAddressNameMobileLayout = (LinearLayout) finder.castView(view, R.id.return_seller_address_name_mobile_layout, "field 'returnAddressNameMobileLayout'");
    view = finder.findRequiredView(source, R.id.return_seller_address_item_name_text, "field 'returnAddressNameText'");
    target.returnAddressNameText = (TextView) finder.castView(view, R.id.return_seller_address_item_name_text, "field 'returnAddressNameText'");
    view = finder.findRequiredView(source, R.id.return_seller_address_item_mobile_text, "field 'returnAddressMobileText'");
    target.returnAddressMobileText = (TextView) finder.castView(view, R.id.return_seller_address_item_mobile_text, "field 'returnAddressMobileText'");
    view = finder.findRequiredView(source, R.id.return_address_content_text, "field 'returnAddressContentText'");
    target.returnAddressContentText = (TextView) finder.castView(view, R.id.return_address_content_text, "field 'returnAddressContentText'");
    // Shipping entry for the seller at status 2: the company picker text, the number field and the
    // scan button. At status 4 and 5 the number field is disabled when express data exists.
    view = finder.findRequiredView(source, R.id.express_layout, "field 'expressLayout'");
    target.expressLayout = (LinearLayout) finder.castView(view, R.id.express_layout, "field 'expressLayout'");
    view = finder.findRequiredView(source, R.id.express_text, "field 'expressText'");
    target.expressText = (TextView) finder.castView(view, R.id.express_text, "field 'expressText'");
    view = finder.findRequiredView(source, R.id.express_num_layout, "field 'expressNumLayout'");
    target.expressNumLayout = (LinearLayout) finder.castView(view, R.id.express_num_layout, "field 'expressNumLayout'");
    view = finder.findRequiredView(source, R.id.express_num_text, "field 'expressNumText'");
    target.expressNumText = (EditText) finder.castView(view, R.id.express_num_text, "field 'expressNumText'");
    view = finder.findRequiredView(source, R.id.scan_image, "field 'expressScanImg'");
    target.expressScanImg = (ImageView) finder.castView(view, R.id.scan_image, "field 'expressScanImg'");
    // The pull-to-refresh frame, and the text input panel used when the seller types a company
    // name by hand.
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.input_widget, "field 'mInputWidget'");
    target.inputWidget = (InputWidget) finder.castView(view, R.id.input_widget, "field 'mInputWidget'");
  }

  /**
   * Runs when ButterKnife.unbind is called for the activity. Nulling each field releases the
   * views, and any later use fails with NullPointerException instead of touching a detached view.
   */
  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them. A field added to bind must also be
    // cleared here.
    target.orderScrollView = null;
    target.orderStateWidget = null;
    target.addressNameText = null;
    target.addressMobileText = null;
    target.addressDetailText = null;
    target.addressLayout = null;
    target.addAddressText = null;
    target.addressArrowImg = null;
    target.addAddressLayout = null;
    target.payMethodLayout = null;
    target.payMethodSelectedLayout = null;
    target.payMethodText = null;
    target.wechatPayLayout = null;
    target.wechatSelectImg = null;
    target.alipayPayLayout = null;
    target.alipaySelectImg = null;
    target.originalPriceText = null;
    target.originalPriceNameText = null;
    target.couponNameText = null;
    target.couponText = null;
    target.postText = null;
    target.coastText = null;
    target.coastNameText = null;
    target.orderPayLayout = null;
    target.productLayout = null;
    target.productImg = null;
    target.productNameText = null;
    target.productPriceText = null;
    target.applyReturnGoodsText = null;
    target.orderNoText = null;
    target.orderCreateText = null;
    target.orderBottomLayout = null;
    target.countdownTimeText = null;
    target.orderText = null;
    target.orderStateText = null;
    target.sellerNameText = null;
    target.sellerConnectionText = null;
    target.orderInfoLayout = null;
    target.orderInfoArrowImg = null;
    target.orderTipText = null;
    target.delayText = null;
    target.returnAddressLayout = null;
    target.returnAddressAddText = null;
    target.returnAddressContentLayout = null;
    target.returnAddressNameMobileLayout = null;
    target.returnAddressNameText = null;
    target.returnAddressMobileText = null;
    target.returnAddressContentText = null;
    target.expressLayout = null;
    target.expressText = null;
    target.expressNumLayout = null;
    target.expressNumText = null;
    target.expressScanImg = null;
    target.ptrFrameLayout = null;
    target.inputWidget = null;
  }
}
