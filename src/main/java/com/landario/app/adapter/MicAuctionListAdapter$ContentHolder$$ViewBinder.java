/*
 * Looks up each view of the auction item layout by resource id and stores it, cast to its declared
 * widget type, in the matching ContentHolder field. ContentHolder's constructor calls
 * ButterKnife.bind(this, itemView), which reaches bind here with the item view as the source.
 * unbind clears the same twelve fields. Every lookup goes through findRequiredView, so a layout
 * missing any of these ids makes binding throw when the holder is created, instead of leaving a
 * field null for later code to trip over.
 */
package com.landario.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.shop.ui.widget.ShopInfoView;
import com.landario.app.widget.CutDownView;

public class MicAuctionListAdapter$ContentHolder$$ViewBinder<T extends MicAuctionListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each field is filled in two steps: findRequiredView locates the view by id, then
        // castView checks it against the field's type. The quoted field text only names the field
        // in the error either call raises.
        View view;
        view = (View) finder.findRequiredView(source, R.id.shop_info_view, "field 'shopInfoView'");
        // A view with the right id but the wrong widget class fails here in castView, not later
        // when the adapter uses shopInfoView.
        target.shopInfoView = (ShopInfoView) finder.castView(view, R.id.shop_info_view, "field 'shopInfoView'");
        view = (View) finder.findRequiredView(source, R.id.mic_auction_recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.mic_auction_recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.mic_auction_end_layout, "field 'endLayout'");
        target.endLayout = (LinearLayout) finder.castView(view, R.id.mic_auction_end_layout, "field 'endLayout'");
        view = (View) finder.findRequiredView(source, R.id.mic_auction_end_text, "field 'endText'");
        target.endText = (TextView) finder.castView(view, R.id.mic_auction_end_text, "field 'endText'");
        view = (View) finder.findRequiredView(source, R.id.mic_auction_share_praise_or_del_layout, "field 'sharePraiseOrDelLayout'");
        target.sharePraiseOrDelLayout = (RelativeLayout) finder.castView(view, R.id.mic_auction_share_praise_or_del_layout, "field 'sharePraiseOrDelLayout'");
        view = (View) finder.findRequiredView(source, R.id.paiba_item_share_layout, "field 'shareLayout'");
        target.shareLayout = (LinearLayout) finder.castView(view, R.id.paiba_item_share_layout, "field 'shareLayout'");
        view = (View) finder.findRequiredView(source, R.id.paiba_item_del_layout, "field 'delLayout'");
        target.delLayout = (LinearLayout) finder.castView(view, R.id.paiba_item_del_layout, "field 'delLayout'");
        view = (View) finder.findRequiredView(source, R.id.paiba_item_view_sub_layout, "field 'subLayout'");
        target.subLayout = (RelativeLayout) finder.castView(view, R.id.paiba_item_view_sub_layout, "field 'subLayout'");
        view = (View) finder.findRequiredView(source, R.id.paiba_item_subscribe_name_text, "field 'subNameText'");
        target.subNameText = (TextView) finder.castView(view, R.id.paiba_item_subscribe_name_text, "field 'subNameText'");
        view = (View) finder.findRequiredView(source, R.id.paiba_item_subscribe_text, "field 'subNumText'");
        target.subNumText = (TextView) finder.castView(view, R.id.paiba_item_subscribe_text, "field 'subNumText'");
        view = (View) finder.findRequiredView(source, R.id.paiba_item_browse_text, "field 'browseNumText'");
        target.browseNumText = (TextView) finder.castView(view, R.id.paiba_item_browse_text, "field 'browseNumText'");
        view = (View) finder.findRequiredView(source, R.id.cut_down_view, "field 'cutDownView'");
        target.cutDownView = (CutDownView) finder.castView(view, R.id.cut_down_view, "field 'cutDownView'");
    }

    /**
     * Nulls every field that bind assigned, so the holder stops referencing views of the inflated
     * item. The fields must not be used again until bind runs once more.
     */
    @Override
    public void unbind(T target) {
        target.shopInfoView = null;
        target.recyclerView = null;
        target.endLayout = null;
        target.endText = null;
        target.sharePraiseOrDelLayout = null;
        target.shareLayout = null;
        target.delLayout = null;
        target.subLayout = null;
        target.subNameText = null;
        target.subNumText = null;
        target.browseNumText = null;
        target.cutDownView = null;
    }
}
