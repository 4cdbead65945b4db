/*
 * Connects a RecommendProductHolder to the fifteen views of its two-column product row. These are
 * one shared heading text and, for each of the left and right cells, its container, image, title
 * text, price text, give-price-num text, yikoujia text and price container. bind looks up each id
 * in source, casts the view to the type of the matching holder field and assigns it; unbind sets
 * every one of those fields back to null.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class RecommendProductHolder$$ViewBinder<T extends RecommendProductHolder> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops binding with an error that names the
   * id and the quoted description. That description is what appears in the message.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_product_text, "field 'mRecommendProductText'");
    target.recommendProductText = finder.castView(view, R.id.recommend_product_text, "field 'mRecommendProductText'");
    // The left cell's seven views are bound in this order: container, image, title, price,
    // give-price-num text, yikoujia text, price container.
    view = finder.findRequiredView(source, R.id.product_left_layout, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.product_left_layout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.product_left_img, "field 'mProductLeftImg'");
    target.leftImg = finder.castView(view, R.id.product_left_img, "field 'mProductLeftImg'");
    view = finder.findRequiredView(source, R.id.product_left_content_text, "field 'mProductLeftContentText'");
    target.leftContentText = finder.castView(view, R.id.product_left_content_text, "field 'mProductLeftContentText'");
    view = finder.findRequiredView(source, R.id.product_left_price_text, "field 'mProductLeftPriceText'");
    target.leftPriceText = finder.castView(view, R.id.product_left_price_text, "field 'mProductLeftPriceText'");
    view = finder.findRequiredView(source, R.id.product_left_give_price_num_text, "field 'mProductLeftGivePriceNumText'");
    target.leftGivePriceNumText = finder.castView(view, R.id.product_left_give_price_num_text, "field 'mProductLeftGivePriceNumText'");
    view = finder.findRequiredView(source, R.id.product_left_yikoujia_text, "field 'mProductLeftYikoujiaText'");
    target.leftYikoujiaText = finder.castView(view, R.id.product_left_yikoujia_text, "field 'mProductLeftYikoujiaText'");
    view = finder.findRequiredView(source, R.id.product_price_left_layout, "field 'mProductPriceLeftLayout'");
    target.priceLeftLayout = finder.castView(view, R.id.product_price_left_layout, "field 'mProductPriceLeftLayout'");
    // The right cell mirrors the left, except that its yikoujia text is bound after the price
    // container. The order has no effect, because each lookup stands alone.
    view = finder.findRequiredView(source, R.id.product_right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.product_right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.product_right_img, "field 'mProductRightImg'");
    target.rightImg = finder.castView(view, R.id.product_right_img, "field 'mProductRightImg'");
    view = finder.findRequiredView(source, R.id.product_right_content_text, "field 'mProductRightContentText'");
    target.rightContentText = finder.castView(view, R.id.product_right_content_text, "field 'mProductRightContentText'");
    view = finder.findRequiredView(source, R.id.product_right_price_text, "field 'mProductRightPriceText'");
    target.rightPriceText = finder.castView(view, R.id.product_right_price_text, "field 'mProductRightPriceText'");
    view = finder.findRequiredView(source, R.id.product_right_give_price_num_text, "field 'mProductRightGivePriceNumText'");
    target.rightGivePriceNumText = finder.castView(view, R.id.product_right_give_price_num_text, "field 'mProductRightGivePriceNumText'");
    view = finder.findRequiredView(source, R.id.product_price_right_layout, "field 'mProductPriceRightLayout'");
    target.priceRightLayout = finder.castView(view, R.id.product_price_right_layout, "field 'mProductPriceRightLayout'");
    view = finder.findRequiredView(source, R.id.product_right_yikoujia_text, "field 'mProductRightYikoujiaText'");
    target.rightYikoujiaText = finder.castView(view, R.id.product_right_yikoujia_text, "field 'mProductRightYikoujiaText'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views. After this, any use of
   * those fields throws a NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.recommendProductText = null;
    target.leftLayout = null;
    target.leftImg = null;
    target.leftContentText = null;
    target.leftPriceText = null;
    target.leftGivePriceNumText = null;
    target.leftYikoujiaText = null;
    target.priceLeftLayout = null;
    target.rightLayout = null;
    target.rightImg = null;
    target.rightContentText = null;
    target.rightPriceText = null;
    target.rightGivePriceNumText = null;
    target.priceRightLayout = null;
    target.rightYikoujiaText = null;
  }
}
