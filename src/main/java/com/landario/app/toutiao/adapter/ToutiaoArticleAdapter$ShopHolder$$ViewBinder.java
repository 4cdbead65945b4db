/*
 * Populates the shop card holder. bind finds the avatar, name, credit view, info text, follow text
 * and product strip by id in source and casts each into its field. unbind nulls all six.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ToutiaoArticleAdapter$ShopHolder$$ViewBinder<T extends com.landario.app.toutiao.adapter.ToutiaoArticleAdapter.ShopHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so an absent id aborts bind with an error quoting the field label.
    // castView needs the found view to fit the field's type, such as CreditView or RecyclerView.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.usr_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.usr_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.mic_auction_detail_credit, "field 'creditView'");
    target.creditView = finder.castView(view, R.id.mic_auction_detail_credit, "field 'creditView'");
    view = finder.findRequiredView(source, R.id.article_shop_info_text, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.article_shop_info_text, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.article_shop_follow_text, "field 'followText'");
    target.followText = finder.castView(view, R.id.article_shop_follow_text, "field 'followText'");
    view = finder.findRequiredView(source, R.id.article_shop_recycler_view, "field 'imgRecyclerView'");
    target.imgRecyclerView = finder.castView(view, R.id.article_shop_recycler_view, "field 'imgRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder's fields are null, so it must be bound again before they are used.
    target.headImg = null;
    target.nameText = null;
    target.creditView = null;
    target.infoText = null;
    target.followText = null;
    target.imgRecyclerView = null;
  }
}
