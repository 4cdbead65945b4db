/*
 * Connects the seventeen view fields of BaAdapter.JiangBaHolder to the views of a drop-price list
 * row. ButterKnife.bind in the holder's constructor finds this class by its
 * Outer$Inner$$ViewBinder name, so the holder is usable only after bind has run. Each field is
 * filled in two steps: findRequiredView looks the id up in the holder's view, then castView
 * converts it to the field's declared type. Either step raises an error if the id is missing or
 * the type does not match. unbind sets every one of those fields back to null.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaAdapter$JiangBaHolder$$ViewBinder<T extends BaAdapter.JiangBaHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here must exist in the inflated jiangba_list_item_layout, or bind fails before the
    // holder is created. The quoted names only label those failures and differ from some field
    // names.
    view = finder.findRequiredView(source, R.id.shop_info_view, "field 'shopInfoView'");
    target.shopInfoView = finder.castView(view, R.id.shop_info_view, "field 'shopInfoView'");
    view = finder.findRequiredView(source, R.id.jiangba_item_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.jiangba_item_recycler_view, "field 'recyclerView'");
    // progress is a JiangBaProgress. bindJiangBaItem sets its colours, its text and its ratio
    // between the base and cap price.
    view = finder.findRequiredView(source, R.id.jiangba_item_progress, "field 'jiangbaItemProgress'");
    target.progress = finder.castView(view, R.id.jiangba_item_progress, "field 'jiangbaItemProgress'");
    view = finder.findRequiredView(source, R.id.jiangba_item_time_text, "field 'jiangbaItemTimeText'");
    target.timeText = finder.castView(view, R.id.jiangba_item_time_text, "field 'jiangbaItemTimeText'");
    view = finder.findRequiredView(source, R.id.jiangba_item_price_text, "field 'jiangbaItemPriceText'");
    target.priceText = finder.castView(view, R.id.jiangba_item_price_text, "field 'jiangbaItemPriceText'");
    view = finder.findRequiredView(source, R.id.jiangba_des_text, "field 'jiangbaDesText'");
    target.desText = finder.castView(view, R.id.jiangba_des_text, "field 'jiangbaDesText'");
    view = finder.findRequiredView(source, R.id.jiangba_item_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.jiangba_item_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.jiangba_item_subscribe_text, "field 'jiangbaItemSubscribeText'");
    target.subscribeText = finder.castView(view, R.id.jiangba_item_subscribe_text, "field 'jiangbaItemSubscribeText'");
    view = finder.findRequiredView(source, R.id.jiangba_item_browse_text, "field 'jiangbaItemBrowseText'");
    target.browseText = finder.castView(view, R.id.jiangba_item_browse_text, "field 'jiangbaItemBrowseText'");
    view = finder.findRequiredView(source, R.id.jiangba_item_view_sub_layout, "field 'jiangbaItemViewSubLayout'");
    target.viewSubLayout = finder.castView(view, R.id.jiangba_item_view_sub_layout, "field 'jiangbaItemViewSubLayout'");
    view = finder.findRequiredView(source, R.id.jiangba_item_state_des_text, "field 'jiangbaItemStateDesText'");
    target.stateDesText = finder.castView(view, R.id.jiangba_item_state_des_text, "field 'jiangbaItemStateDesText'");
    // mic_auction_item_cover_img is also bound by the PaiBa binder, so both row layouts must
    // contain a view with this id.
    view = finder.findRequiredView(source, R.id.mic_auction_item_cover_img, "field 'coverImg'");
    target.coverImage = finder.castView(view, R.id.mic_auction_item_cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.jiangba_item_share_layout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.jiangba_item_share_layout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.jiangba_item_del_layout, "field 'delLayout'");
    target.delLayout = finder.castView(view, R.id.jiangba_item_del_layout, "field 'delLayout'");
    view = finder.findRequiredView(source, R.id.jiangba_item_share_del_layout, "field 'jiangbaItemShareDelLayout'");
    target.shareDelLayout = finder.castView(view, R.id.jiangba_item_share_del_layout, "field 'jiangbaItemShareDelLayout'");
    view = finder.findRequiredView(source, R.id.jiangba_item_btn_text, "field 'btnText'");
    target.btnText = finder.castView(view, R.id.jiangba_item_btn_text, "field 'btnText'");
    // oneImage is the view bindJiangBaItem shows in place of desText when the base price is
    // exactly 1.
    view = finder.findRequiredView(source, R.id.jiangba_one_img, "field 'oneImg'");
    target.oneImage = finder.castView(view, R.id.jiangba_one_img, "field 'oneImg'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seventeen fields that bind filled. After this the holder holds no views, and
    // bind must run again before any bind step in the adapter touches them.
    target.shopInfoView = null;
    target.recyclerView = null;
    target.progress = null;
    target.timeText = null;
    target.priceText = null;
    target.desText = null;
    target.contentText = null;
    target.subscribeText = null;
    target.browseText = null;
    target.viewSubLayout = null;
    target.stateDesText = null;
    target.coverImage = null;
    target.shareLayout = null;
    target.delLayout = null;
    target.shareDelLayout = null;
    target.btnText = null;
    target.oneImage = null;
  }
}
