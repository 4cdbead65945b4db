/*
 * Wires the eight views of one search-result row into the fields of an
 * AuctionSearchAdapter.ContentHolder, then releases them. bind looks up each view by id under
 * source, casts it to the field's type and stores it. unbind sets the same eight fields back to
 * null. So bind must run before the holder's fields are read, and nothing should read them after
 * unbind.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionSearchAdapter$ContentHolder$$ViewBinder<T extends AuctionSearchAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is
        // absent, so the inflated row layout must contain all eight ids.
        view = finder.findRequiredView(source, R.id.image_double11_small, "field 'mDouble11ImageView'");
        // castView casts to the declared field type, so a view of another class fails here rather
        // than at first use.
        target.promoImage = finder.castView(view, R.id.image_double11_small,
                "field 'mDouble11ImageView'");
        view = finder.findRequiredView(source, R.id.text_double11_small, "field 'mDouble11TextView'");
        target.promoText = finder.castView(view, R.id.text_double11_small, "field 'mDouble11TextView'");
        view = finder.findRequiredView(source, R.id.product_left_img, "field 'productImg'");
        target.productImg = finder.castView(view, R.id.product_left_img, "field 'productImg'");
        view = finder.findRequiredView(source, R.id.product_left_content_text, "field 'productContentText'");
        target.productContentText = finder.castView(view, R.id.product_left_content_text,
                "field 'productContentText'");
        view = finder.findRequiredView(source, R.id.product_left_price_text, "field 'productPriceText'");
        target.productPriceText = finder.castView(view, R.id.product_left_price_text,
                "field 'productPriceText'");
        view = finder.findRequiredView(source, R.id.product_left_give_price_num_text,
                "field 'productGivePriceNumText'");
        target.productGivePriceNumText = finder.castView(view, R.id.product_left_give_price_num_text,
                "field 'productGivePriceNumText'");
        view = finder.findRequiredView(source, R.id.product_left_yikoujia_img, "field 'productYikoujiaImg'");
        target.productYikoujiaImg = finder.castView(view, R.id.product_left_yikoujia_img,
                "field 'productYikoujiaImg'");
        view = finder.findRequiredView(source, R.id.product_price_left_layout, "field 'productPriceLayout'");
        target.productPriceLayout = finder.castView(view, R.id.product_price_left_layout,
                "field 'productPriceLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, dropping the holder's references to the row views.
        target.promoImage = null;
        target.promoText = null;
        target.productImg = null;
        target.productContentText = null;
        target.productPriceText = null;
        target.productGivePriceNumText = null;
        target.productYikoujiaImg = null;
        target.productPriceLayout = null;
    }
}
