/*
 * Looks up the seven child views of the shop info layout inside the given source and stores them
 * on the target ShopInfoView, and unbind clears the same seven fields. bind and unbind only
 * delegate to bindViews and unbindViews. Each lookup uses findRequiredView, which fails instead of
 * returning null when an id is missing. As a result, a target that bound without error has all
 * seven fields set.
 */
package com.landario.app.shop.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShopInfoView$$ViewBinder<T extends ShopInfoView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'mHeadImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'mHeadImg'");
        view = finder.findRequiredView(source, R.id.shop_name_text, "field 'mShopNameText'");
        target.shopNameText = finder.castView(view, R.id.shop_name_text, "field 'mShopNameText'");
        view = finder.findRequiredView(source, R.id.mic_auction_item_credit, "field 'mMicAuctionItemCredit'");
        // castView casts the found view to the type of the target's creditView field, so the
        // layout element with this id must be of that type.
        target.creditView = finder.castView(view, R.id.mic_auction_item_credit, "field 'mMicAuctionItemCredit'");
        view = finder.findRequiredView(source, R.id.mic_auction_create_time_text, "field 'mMicAuctionCreateTimeText'");
        target.createTimeText = finder.castView(view, R.id.mic_auction_create_time_text, "field 'mMicAuctionCreateTimeText'");
        view = finder.findRequiredView(source, R.id.price_state_text, "field 'stateText'");
        target.stateText = finder.castView(view, R.id.price_state_text, "field 'stateText'");
        view = finder.findRequiredView(source, R.id.yikoujia_text, "field 'yikoujiaText'");
        target.yikoujiaText = finder.castView(view, R.id.yikoujia_text, "field 'yikoujiaText'");
        view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
        target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    }

    /**
     * Clears every reference set in bindViews. After this, ShopInfoView's null checks on headImg,
     * shopNameText, creditView and createTimeText skip those parts of its work.
     */
    public void unbindViews(T target) {
        target.headImg = null;
        target.shopNameText = null;
        target.creditView = null;
        target.createTimeText = null;
        target.stateText = null;
        target.yikoujiaText = null;
        target.priceText = null;
    }
}
