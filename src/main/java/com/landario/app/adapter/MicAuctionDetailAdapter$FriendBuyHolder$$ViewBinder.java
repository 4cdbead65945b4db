/*
 * Binds and clears the single friendBuyRecyclerView field of a
 * MicAuctionDetailAdapter.FriendBuyHolder, with bind and unbind delegating to bindViews and
 * unbindViews.
 */
package com.landario.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionDetailAdapter$FriendBuyHolder$$ViewBinder<T extends MicAuctionDetailAdapter.FriendBuyHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // Fails with an error naming 'recyclerView' if friend_buy_recycler_view is missing under
    // source or is not a RecyclerView.
    target.friendBuyRecyclerView = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.friend_buy_recycler_view, "field 'recyclerView'"),
        R.id.friend_buy_recycler_view, "field 'recyclerView'");
  }

  public void unbindViews(T target) {
    target.friendBuyRecyclerView = null;
  }
}
