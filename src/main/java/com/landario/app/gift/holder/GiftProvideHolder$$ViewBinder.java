/*
 * Assigns GiftProvideHolder's five shop-section views from its inflated row when ButterKnife.bind
 * runs, and sets all five back to null in unbind. The fields are package-private in the holder,
 * which this class can reach because it sits in the same package.
 */
package com.landario.app.gift.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

/** Injector for com.landario.app.gift.holder.GiftProvideHolder$$ViewBinder<T extends com.landario.app.gift.holder.GiftProvideHolder> */
public class GiftProvideHolder$$ViewBinder<T extends com.landario.app.gift.holder.GiftProvideHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup throws if the id is missing from the row, with the quoted description in the
    // message; castView then checks that the view matches the field's type, here ImageView.
    target.shopIconImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gift_shop_icon_img, "field 'mGiftShopIconImg'"), R.id.gift_shop_icon_img, "field 'mGiftShopIconImg'");
    target.shopNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_name_text, "field 'mShopNameText'"), R.id.shop_name_text, "field 'mShopNameText'");
    target.shopDetailCredit = (CreditView) finder.castView((View) finder.findRequiredView(source, R.id.shop_detail_credit, "field 'mShopDetailCredit'"), R.id.shop_detail_credit, "field 'mShopDetailCredit'");
    target.enterShopText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.enter_shop_text, "field 'mEnterShopText'"), R.id.enter_shop_text, "field 'mEnterShopText'");
    target.shopInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.shop_info_layout, "field 'mShopInfoLayout'"), R.id.shop_info_layout, "field 'mShopInfoLayout'");
  }

  /**
   * After unbind, the holder's image-load callback finds shopIconImg null and skips its scale
   * change.
   */
  @Override public void unbind(T target) {
    target.shopIconImg = null;
    target.shopNameText = null;
    target.shopDetailCredit = null;
    target.enterShopText = null;
    target.shopInfoLayout = null;
  }
}
