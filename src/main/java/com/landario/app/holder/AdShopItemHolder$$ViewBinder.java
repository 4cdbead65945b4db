/*
 * Wires the five views of an AdShopItemHolder. bind looks up each id in the source view, casts it
 * to the field's type and stores it on the target. unbind sets the same five fields to null so the
 * holder stops referencing them.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdShopItemHolder$$ViewBinder<T extends AdShopItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the quoted
        // field text only feeds that message. castView then checks that the view matches the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.ad_shop_item_layout, "field 'shopItemLayout'");
        target.shopItemLayout = finder.castView(view, R.id.ad_shop_item_layout, "field 'shopItemLayout'");
        view = finder.findRequiredView(source, R.id.shop_head_img, "field 'mShopHeadImg'");
        target.shopHeadImg = finder.castView(view, R.id.shop_head_img, "field 'mShopHeadImg'");
        view = finder.findRequiredView(source, R.id.shop_name_text, "field 'mShopNameText'");
        target.shopNameText = finder.castView(view, R.id.shop_name_text, "field 'mShopNameText'");
        view = finder.findRequiredView(source, R.id.shop_item_credit, "field 'mShopItemCredit'");
        target.creditView = finder.castView(view, R.id.shop_item_credit, "field 'mShopItemCredit'");
        view = finder.findRequiredView(source, R.id.shop_img_layout, "field 'mShopImgLayout'");
        target.shopImgLayout = finder.castView(view, R.id.shop_img_layout, "field 'mShopImgLayout'");
    }

    @Override
    public void unbind(T target) {
        target.shopItemLayout = null;
        target.shopHeadImg = null;
        target.shopNameText = null;
        target.creditView = null;
        target.shopImgLayout = null;
    }
}
