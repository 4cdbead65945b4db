/*
 * Looks up the follow-shop tip view by id and stores it as a plain View, so no cast is needed.
 * unbind sets the field back to null.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class HomeListAdapter$FollowShowHolder$$ViewBinder<T extends HomeListAdapter.FollowShowHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_shop_icon_tip_view, "field 'tipView'");
    target.tipView = view;
  }

  @Override
  public void unbind(T target) {
    target.tipView = null;
  }
}
