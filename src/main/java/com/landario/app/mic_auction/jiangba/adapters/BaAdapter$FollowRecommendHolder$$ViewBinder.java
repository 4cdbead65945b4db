/*
 * Looks up five views in a follow-recommendation row and stores them in
 * BaAdapter.FollowRecommendHolder's fields, raising an error on any missing id or wrong type.
 * unbind clears the same five fields. ButterKnife.bind in the holder's constructor finds this
 * class by its generated Outer$Inner$$ViewBinder name, so renaming the holder breaks that lookup.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaAdapter$FollowRecommendHolder$$ViewBinder<T extends BaAdapter.FollowRecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    // The field is headImage while the description says 'headImg'. The quoted text is only used in
    // error messages.
    target.headImage = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.usr_name_text, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.usr_name_text, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.follow_recommend_item_credit, "field 'creditView'");
    target.creditView = finder.castView(view, R.id.follow_recommend_item_credit, "field 'creditView'");
    view = finder.findRequiredView(source, R.id.follow_recommend_item_focus_text, "field 'followText'");
    target.followText = finder.castView(view, R.id.follow_recommend_item_focus_text, "field 'followText'");
    // Only the reference is set here. bindFollowRecommendItem later gives this list its horizontal
    // layout manager and adapter.
    view = finder.findRequiredView(source, R.id.follow_recommend_item_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.follow_recommend_item_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.headImage = null;
    target.userNameText = null;
    target.creditView = null;
    target.followText = null;
    target.recyclerView = null;
  }
}
