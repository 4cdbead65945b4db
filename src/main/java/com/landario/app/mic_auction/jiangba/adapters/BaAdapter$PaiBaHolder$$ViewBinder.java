/*
 * Connects the sixteen view fields of BaAdapter.PaiBaHolder to the views of a timed-auction row
 * (mic_auction_list_item). Each field goes through findRequiredView and then castView, so a
 * missing id or a mismatched view type raises an error naming the quoted field. unbind nulls the
 * same sixteen fields. ButterKnife.bind in the holder's constructor locates this class by its
 * generated name.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaAdapter$PaiBaHolder$$ViewBinder<T extends BaAdapter.PaiBaHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // shop_info_view and mic_auction_item_cover_img use the same ids as in the JiangBa binder, so
    // both layouts share these two views by id.
    view = finder.findRequiredView(source, R.id.shop_info_view, "field 'shopInfoView'");
    target.shopInfoView = finder.castView(view, R.id.shop_info_view, "field 'shopInfoView'");
    view = finder.findRequiredView(source, R.id.mic_auction_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.mic_auction_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.mic_auction_end_layout, "field 'endLayout'");
    target.endLayout = finder.castView(view, R.id.mic_auction_end_layout, "field 'endLayout'");
    view = finder.findRequiredView(source, R.id.mic_auction_end_text, "field 'endText'");
    target.endText = finder.castView(view, R.id.mic_auction_end_text, "field 'endText'");
    view = finder.findRequiredView(source, R.id.mic_auction_item_cover_img, "field 'coverImg'");
    target.coverImage = finder.castView(view, R.id.mic_auction_item_cover_img, "field 'coverImg'");
    // This container holds the owner's share and delete controls. bindPaiBaItem shows it or
    // subLayout, depending on who owns the auction in the person list.
    view = finder.findRequiredView(source, R.id.mic_auction_share_praise_or_del_layout, "field 'sharePraiseOrDelLayout'");
    target.sharePraiseOrDelLayout = finder.castView(view, R.id.mic_auction_share_praise_or_del_layout, "field 'sharePraiseOrDelLayout'");
    view = finder.findRequiredView(source, R.id.paiba_item_share_layout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.paiba_item_share_layout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.paiba_item_del_layout, "field 'delLayout'");
    target.delLayout = finder.castView(view, R.id.paiba_item_del_layout, "field 'delLayout'");
    view = finder.findRequiredView(source, R.id.paiba_item_view_sub_layout, "field 'subLayout'");
    target.subLayout = finder.castView(view, R.id.paiba_item_view_sub_layout, "field 'subLayout'");
    view = finder.findRequiredView(source, R.id.paiba_item_subscribe_name_text, "field 'subNameText'");
    target.subNameText = finder.castView(view, R.id.paiba_item_subscribe_name_text, "field 'subNameText'");
    view = finder.findRequiredView(source, R.id.paiba_item_subscribe_text, "field 'subNumText'");
    target.subNumText = finder.castView(view, R.id.paiba_item_subscribe_text, "field 'subNumText'");
    view = finder.findRequiredView(source, R.id.paiba_item_browse_text, "field 'browseNumText'");
    target.browseNumText = finder.castView(view, R.id.paiba_item_browse_text, "field 'browseNumText'");
    // serviceLayout and its two badge images are shown or hidden per auction from the bean's
    // service flags.
    view = finder.findRequiredView(source, R.id.auction_service_layout, "field 'serviceLayout'");
    target.serviceLayout = finder.castView(view, R.id.auction_service_layout, "field 'serviceLayout'");
    view = finder.findRequiredView(source, R.id.auction_qtbt_img, "field 'qtbtImg'");
    target.qtbtImage = finder.castView(view, R.id.auction_qtbt_img, "field 'qtbtImg'");
    view = finder.findRequiredView(source, R.id.auction_jypb_img, "field 'jypbImg'");
    target.jypbImage = finder.castView(view, R.id.auction_jypb_img, "field 'jypbImg'");
    // The cut_down_view must be a CutDownView. bindPaiBaItem chains text setters on it, and the
    // cast here is what guarantees that type.
    view = finder.findRequiredView(source, R.id.cut_down_view, "field 'cutDownView'");
    target.cutDownView = finder.castView(view, R.id.cut_down_view, "field 'cutDownView'");
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference taken in bind, in the same order.
    target.shopInfoView = null;
    target.recyclerView = null;
    target.endLayout = null;
    target.endText = null;
    target.coverImage = null;
    target.sharePraiseOrDelLayout = null;
    target.shareLayout = null;
    target.delLayout = null;
    target.subLayout = null;
    target.subNameText = null;
    target.subNumText = null;
    target.browseNumText = null;
    target.serviceLayout = null;
    target.qtbtImage = null;
    target.jypbImage = null;
    target.cutDownView = null;
  }
}
