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
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted names in the third argument, such as 'mScrollView', differ from the field names.
    // They are passed through as written; the assignment target alone decides which field is set.
    view = finder.a(source, R.id.order_scroll_view, "field 'mScrollView'");
    target.orderScrollView = (ScrollView) finder.a(view, R.id.order_scroll_view, "field 'mScrollView'");
    view = finder.a(source, R.id.order_state_widget, "field 'orderStateWidget'");
    target.orderStateWidget = (OrderStateWidget) finder.a(view, R.id.order_state_widget, "field 'orderStateWidget'");
    view = finder.a(source, R.id.address_item_name_text, "field 'nameText'");
    target.addressNameText = (TextView) finder.a(view, R.id.address_item_name_text, "field 'nameText'");
    view = finder.a(source, R.id.address_item_mobile_text, "field 'mobileText'");
    target.addressMobileText = (TextView) finder.a(view, R.id.address_item_mobile_text, "field 'mobileText'");
    view = finder.a(source, R.id.address_item_address_text, "field 'addressText'");
    target.addressDetailText = (TextView) finder.a(view, R.id.address_item_address_text, "field 'addressText'");
    view = finder.a(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) finder.a(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.a(source, R.id.add_address_text, "field 'addAddressText'");
    target.addAddressText = (TextView) finder.a(view, R.id.add_address_text, "field 'addAddressText'");
    view = finder.a(source, R.id.address_arrow_img, "field 'addressArrowImg'");
    target.addressArrowImg = (ImageView) finder.a(view, R.id.address_arrow_img, "field 'addressArrowImg'");
    view = finder.a(source, R.id.add_address_layout, "field 'addAddressLayout'");
    target.addAddressLayout = (LinearLayout) finder.a(view, R.id.add_address_layout, "field 'addAddressLayout'");
    view = finder.a(source, R.id.pay_method_layout, "field 'payMethodLayout'");
    target.payMethodLayout = (LinearLayout) finder.a(view, R.id.pay_method_layout, "field 'payMethodLayout'");
    view = finder.a(source, R.id.pay_method_selected_layout, "field 'payMethodSelLayout'");
    target.payMethodSelectedLayout = (RelativeLayout) finder.a(view, R.id.pay_method_selected_layout, "field 'payMethodSelLayout'");
    view = finder.a(source, R.id.pay_method_text, "field 'payMethodText'");
    target.payMethodText = (TextView) finder.a(view, R.id.pay_method_text, "field 'payMethodText'");
    view = finder.a(source, R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    target.wechatPayLayout = (RelativeLayout) finder.a(view, R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    view = finder.a(source, R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    target.wechatSelectImg = (ImageView) finder.a(view, R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    view = finder.a(source, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    target.alipayPayLayout = (RelativeLayout) finder.a(view, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    view = finder.a(source, R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    target.alipaySelectImg = (ImageView) finder.a(view, R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    view = finder.a(source, R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    target.originalPriceText = (TextView) finder.a(view, R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    view = finder.a(source, R.id.auction_pay_original_price_name_text, "field 'originalNameText'");
    target.originalPriceNameText = (TextView) finder.a(view, R.id.auction_pay_original_price_name_text, "field 'originalNameText'");
    view = finder.a(source, R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    target.couponNameText = (TextView) finder.a(view, R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    view = finder.a(source, R.id.auction_pay_coupon_text, "field 'couponText'");
    target.couponText = (TextView) finder.a(view, R.id.auction_pay_coupon_text, "field 'couponText'");
    view = finder.a(source, R.id.auction_pay_post_text, "field 'postText'");
    target.postText = (TextView) finder.a(view, R.id.auction_pay_post_text, "field 'postText'");
    view = finder.a(source, R.id.auction_pay_coast_text, "field 'coastText'");
    target.coastText = (TextView) finder.a(view, R.id.auction_pay_coast_text, "field 'coastText'");
    view = finder.a(source, R.id.auction_pay_coast_name_text, "field 'coastNameText'");
    target.coastNameText = (TextView) finder.a(view, R.id.auction_pay_coast_name_text, "field 'coastNameText'");
    view = finder.a(source, R.id.order_pay_layout, "field 'orderPayLayout'");
    target.orderPayLayout = (LinearLayout) finder.a(view, R.id.order_pay_layout, "field 'orderPayLayout'");
    view = finder.a(source, R.id.order_prd_layout, "field 'prdLayout'");
    target.productLayout = (RelativeLayout) finder.a(view, R.id.order_prd_layout, "field 'prdLayout'");
    // The activity declares this field with the fully qualified RoundedImageView, which is the
    // same class imported here.
    view = finder.a(source, R.id.order_img, "field 'prdImg'");
    target.productImg = (RoundedImageView) finder.a(view, R.id.order_img, "field 'prdImg'");
    view = finder.a(source, R.id.order_product_name_text, "field 'prdNameText'");
    target.productNameText = (TextView) finder.a(view, R.id.order_product_name_text, "field 'prdNameText'");
    view = finder.a(source, R.id.order_price_text, "field 'prdPriceText'");
    target.productPriceText = (TextView) finder.a(view, R.id.order_price_text, "field 'prdPriceText'");
    view = finder.a(source, R.id.apply_return_goods_text, "field 'applyReturnGoodsText'");
    target.applyReturnGoodsText = (TextView) finder.a(view, R.id.apply_return_goods_text, "field 'applyReturnGoodsText'");
    view = finder.a(source, R.id.order_no_text, "field 'orderNoText'");
    target.orderNoText = (TextView) finder.a(view, R.id.order_no_text, "field 'orderNoText'");
    view = finder.a(source, R.id.order_create_text, "field 'orderCreateText'");
    target.orderCreateText = (TextView) finder.a(view, R.id.order_create_text, "field 'orderCreateText'");
    view = finder.a(source, R.id.order_bottom_layout, "field 'bottomLayout'");
    target.orderBottomLayout = (RelativeLayout) finder.a(view, R.id.order_bottom_layout, "field 'bottomLayout'");
    view = finder.a(source, R.id.order_countdown_time_text, "field 'timeText'");
    target.countdownTimeText = (TextView) finder.a(view, R.id.order_countdown_time_text, "field 'timeText'");
    view = finder.a(source, R.id.order_text, "field 'orderText'");
    target.orderText = (TextView) finder.a(view, R.id.order_text, "field 'orderText'");
    view = finder.a(source, R.id.order_state_text, "field 'stateText'");
    target.orderStateText = (TextView) finder.a(view, R.id.order_state_text, "field 'stateText'");
    view = finder.a(source, R.id.seller_name_text, "field 'sellerNameText'");
    target.sellerNameText = (TextView) finder.a(view, R.id.seller_name_text, "field 'sellerNameText'");
    view = finder.a(source, R.id.seller_connection_text, "field 'connectionText'");
    target.sellerConnectionText = (TextView) finder.a(view, R.id.seller_connection_text, "field 'connectionText'");
    view = finder.a(source, R.id.order_info_layout, "field 'orderInfoLayout'");
    target.orderInfoLayout = (RelativeLayout) finder.a(view, R.id.order_info_layout, "field 'orderInfoLayout'");
    view = finder.a(source, R.id.order_info_arrow_img, "field 'orderInfoArrowImg'");
    target.orderInfoArrowImg = (ImageView) finder.a(view, R.id.order_info_arrow_img, "field 'orderInfoArrowImg'");
    view = finder.a(source, R.id.order_tip_text, "field 'tipText'");
    target.orderTipText = (TextView) finder.a(view, R.id.order_tip_text, "field 'tipText'");
    view = finder.a(source, R.id.delay_text, "field 'delayText'");
    target.delayText = (TextView) finder.a(view, R.id.delay_text, "field 'delayText'");
    view = finder.a(source, R.id.auction_seller_return_address_layout, "field 'returnAddressLayout'");
    target.returnAddressLayout = (LinearLayout) finder.a(view, R.id.auction_seller_return_address_layout, "field 'returnAddressLayout'");
    view = finder.a(source, R.id.return_seller_address_add_text, "field 'returnAddressAddText'");
    target.returnAddressAddText = (TextView) finder.a(view, R.id.return_seller_address_add_text, "field 'returnAddressAddText'");
    view = finder.a(source, R.id.auction_seller_return_address_content_layout, "field 'returnAddressContentLayout'");
    target.returnAddressContentLayout = (RelativeLayout) finder.a(view, R.id.auction_seller_return_address_content_layout, "field 'returnAddressContentLayout'");
    view = finder.a(source, R.id.return_seller_address_name_mobile_layout, "field 'returnAddressNameMobileLayout'");
    target.returnAddressNameMobileLayout = (LinearLayout) finder.a(view, R.id.return_seller_address_name_mobile_layout, "field 'returnAddressNameMobileLayout'");
    view = finder.a(source, R.id.return_seller_address_item_name_text, "field 'returnAddressNameText'");
    target.returnAddressNameText = (TextView) finder.a(view, R.id.return_seller_address_item_name_text, "field 'returnAddressNameText'");
    view = finder.a(source, R.id.return_seller_address_item_mobile_text, "field 'returnAddressMobileText'");
    target.returnAddressMobileText = (TextView) finder.a(view, R.id.return_seller_address_item_mobile_text, "field 'returnAddressMobileText'");
    view = finder.a(source, R.id.return_address_content_text, "field 'returnAddressContentText'");
    target.returnAddressContentText = (TextView) finder.a(view, R.id.return_address_content_text, "field 'returnAddressContentText'");
    view = finder.a(source, R.id.express_layout, "field 'expressLayout'");
    target.expressLayout = (LinearLayout) finder.a(view, R.id.express_layout, "field 'expressLayout'");
    view = finder.a(source, R.id.express_text, "field 'expressText'");
    target.expressText = (TextView) finder.a(view, R.id.express_text, "field 'expressText'");
    view = finder.a(source, R.id.express_num_layout, "field 'expressNumLayout'");
    target.expressNumLayout = (LinearLayout) finder.a(view, R.id.express_num_layout, "field 'expressNumLayout'");
    // The activity reads this field's text and disables it in statuses 4 and 5.
    view = finder.a(source, R.id.express_num_text, "field 'expressNumText'");
    target.expressNumText = (EditText) finder.a(view, R.id.express_num_text, "field 'expressNumText'");
    view = finder.a(source, R.id.scan_image, "field 'expressScanImg'");
    target.expressScanImg = (ImageView) finder.a(view, R.id.scan_image, "field 'expressScanImg'");
    // Cast to PtrClassicFrameLayout, the type that initRefresh and loadOrderInfo work with.
    view = finder.a(source, R.id.ptr_frame, "field 'frameLayout'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) finder.a(view, R.id.ptr_frame, "field 'frameLayout'");
    view = finder.a(source, R.id.input_widget, "field 'mInputWidget'");
    target.inputWidget = (InputWidget) finder.a(view, R.id.input_widget, "field 'mInputWidget'");
  }

  @Override
  public void unbind(T target) {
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
