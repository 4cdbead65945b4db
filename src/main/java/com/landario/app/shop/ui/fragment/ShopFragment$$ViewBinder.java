/*
 * Attaches ShopFragment's view fields to the views of an inflated layout, and later detaches them.
 * bind handles each of the 19 fields in the same way: findRequiredView looks the id up in source,
 * and castView converts the result to the field's declared type. Each quoted string names the
 * field in the error that those ButterKnife Finder calls raise when a lookup or cast fails. unbind
 * sets the same 19 fields back to null. ShopFragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so any fragment code that runs after the view is gone sees
 * nulls and has to check for them.
 */
package com.landario.app.shop.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

/**
 * The bound fields are package-private members of ShopFragment, so this binder has to live in the
 * same package, and T is limited to ShopFragment or its subclasses.
 */
public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is kept, in the target field.
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.shop_bg_img, "field 'mShopBgImg'");
    target.bgImage = finder.castView(view, R.id.shop_bg_img, "field 'mShopBgImg'");
    view = finder.findRequiredView(source, R.id.shop_icon_img, "field 'mShopIconImg'");
    target.iconImage = finder.castView(view, R.id.shop_icon_img, "field 'mShopIconImg'");
    view = finder.findRequiredView(source, R.id.button_call_business, "field 'btnCallBusiness'");
    target.callButton = finder.castView(view, R.id.button_call_business, "field 'btnCallBusiness'");
    view = finder.findRequiredView(source, R.id.shop_sales_num_text, "field 'mShopSalesNumText'");
    target.salesNumText = finder.castView(view, R.id.shop_sales_num_text, "field 'mShopSalesNumText'");
    view = finder.findRequiredView(source, R.id.shop_fans_num_text, "field 'mShopFansNumText'");
    target.fansNumText = finder.castView(view, R.id.shop_fans_num_text, "field 'mShopFansNumText'");
    view = finder.findRequiredView(source, R.id.credit_view, "field 'mCreditView'");
    target.creditView = finder.castView(view, R.id.credit_view, "field 'mCreditView'");
    view = finder.findRequiredView(source, R.id.shop_name_text, "field 'mShopNameText'");
    target.shopNameText = finder.castView(view, R.id.shop_name_text, "field 'mShopNameText'");
    view = finder.findRequiredView(source, R.id.icon_choujian_img, "field 'mChoujianImg'");
    target.choujianImage = finder.castView(view, R.id.icon_choujian_img, "field 'mChoujianImg'");
    view = finder.findRequiredView(source, R.id.shop_focus_text, "field 'mShopFocusText'");
    target.focusText = finder.castView(view, R.id.shop_focus_text, "field 'mShopFocusText'");
    view = finder.findRequiredView(source, R.id.shop_info_content_layout, "field 'mShopInfoContentLayout'");
    target.infoContentLayout = finder.castView(view, R.id.shop_info_content_layout, "field 'mShopInfoContentLayout'");
    view = finder.findRequiredView(source, R.id.shop_appraise_text, "field 'mShopAppraiseText'");
    target.appraiseText = finder.castView(view, R.id.shop_appraise_text, "field 'mShopAppraiseText'");
    view = finder.findRequiredView(source, R.id.shop_appraise_arrow_img, "field 'mShopAppraiseArrowImg'");
    target.appraiseArrowImage = finder.castView(view, R.id.shop_appraise_arrow_img, "field 'mShopAppraiseArrowImg'");
    view = finder.findRequiredView(source, R.id.shop_appraise_layout, "field 'mShopAppraiseLayout'");
    target.appraiseLayout = finder.castView(view, R.id.shop_appraise_layout, "field 'mShopAppraiseLayout'");
    view = finder.findRequiredView(source, R.id.coordinator_content_layout, "field 'mCoordinatorContentLayout'");
    target.coordinatorContentLayout = finder.castView(view, R.id.coordinator_content_layout, "field 'mCoordinatorContentLayout'");
    view = finder.findRequiredView(source, R.id.coordinator_head_layout, "field 'mCoordinatorHeadLayout'");
    target.headLayout = finder.castView(view, R.id.coordinator_head_layout, "field 'mCoordinatorHeadLayout'");
    view = finder.findRequiredView(source, R.id.shop_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.shop_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.shop_coupon_layout, "field 'shopCouponLayout'");
    target.couponLayout = finder.castView(view, R.id.shop_coupon_layout, "field 'shopCouponLayout'");
    view = finder.findRequiredView(source, R.id.shop_coupon_recycler_view, "field 'shopCouponRecyclerView'");
    target.couponRecyclerView = finder.castView(view, R.id.shop_coupon_recycler_view, "field 'shopCouponRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.bgImage = null;
    target.iconImage = null;
    target.callButton = null;
    target.salesNumText = null;
    target.fansNumText = null;
    target.creditView = null;
    target.shopNameText = null;
    target.choujianImage = null;
    target.focusText = null;
    target.infoContentLayout = null;
    target.appraiseText = null;
    target.appraiseArrowImage = null;
    target.appraiseLayout = null;
    target.coordinatorContentLayout = null;
    target.headLayout = null;
    target.recyclerView = null;
    target.couponLayout = null;
    target.couponRecyclerView = null;
  }
}
