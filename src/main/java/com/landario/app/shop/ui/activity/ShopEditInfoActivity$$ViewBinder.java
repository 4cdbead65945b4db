/*
 * Connects the eight layout views of the shop-editing screen to the activity's fields, and clears
 * those fields again. bind hands off to bindViews, which looks up each view id in the given source
 * through the ButterKnife finder and casts the view to its field's type. unbind hands off to
 * unbindViews, which nulls the same eight fields. bind must run before the activity touches these
 * fields, and unbind releases the view references when the screen goes away.
 */
package com.landario.app.shop.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShopEditInfoActivity$$ViewBinder<T extends ShopEditInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Each lookup uses findRequiredView, so an id missing from the source layout fails at bind
     * time instead of leaving a field null. The quoted field text only appears in that failure's
     * message. The casts to ImageView, TextView and RelativeLayout must match the view classes
     * declared in the layout.
     */
    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_icon_img, "field 'mShopIconImg'"),R.id.shop_icon_img, "field 'mShopIconImg'");
        target.shopIconImg = (ImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_name_text, "field 'mShopNameText'"),R.id.shop_name_text, "field 'mShopNameText'");
        target.shopNameText = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_local_text, "field 'mShopLocalText'"),R.id.shop_local_text, "field 'mShopLocalText'");
        target.shopLocalText = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_tel_text, "field 'mShopTelText'"),R.id.shop_tel_text, "field 'mShopTelText'");
        target.shopTelText = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_head_layout, "field 'mShopHeadLayout'"),R.id.shop_head_layout, "field 'mShopHeadLayout'");
        target.shopHeadLayout = (RelativeLayout) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_name_layout, "field 'mShopNameLayout'"),R.id.shop_name_layout, "field 'mShopNameLayout'");
        target.shopNameLayout = (RelativeLayout) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_local_layout, "field 'mShopLocalLayout'"),R.id.shop_local_layout, "field 'mShopLocalLayout'");
        target.shopLocalLayout = (RelativeLayout) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.shop_tel_layout, "field 'mShopTelLayout'"),R.id.shop_tel_layout, "field 'mShopTelLayout'");
        target.shopTelLayout = (RelativeLayout) view;
    }

    /**
     * Sets to null exactly the fields that bindViews filled, so the activity holds no view
     * references after unbinding.
     */
    public void unbindViews(T target) {
        target.shopIconImg = null;
        target.shopNameText = null;
        target.shopLocalText = null;
        target.shopTelText = null;
        target.shopHeadLayout = null;
        target.shopNameLayout = null;
        target.shopLocalLayout = null;
        target.shopTelLayout = null;
    }
}
