/*
 * Copies four views from a shop follow row into its holder fields, and unbind clears them again,
 * so bind must run before those fields are read.
 */
package com.landario.app.shop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShopFollowAdapter$ShopFollowHolder$$ViewBinder<T extends ShopFollowAdapter.ShopFollowHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // row, so each of the four ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.usr_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.usr_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.icon_choujian_img, "field 'choujianImg'");
        target.choujianImg = finder.castView(view, R.id.icon_choujian_img, "field 'choujianImg'");
        view = finder.findRequiredView(source, R.id.mic_auction_detail_credit, "field 'creditView'");
        target.creditView = finder.castView(view, R.id.mic_auction_detail_credit, "field 'creditView'");
    }

    @Override public void unbind(T target) {
        target.headImg = null;
        target.nameText = null;
        target.choujianImg = null;
        target.creditView = null;
    }
}
