/*
 * ButterKnife binder for BaAdapter.EmptyFollowHolder. bind finds follow_refresh_text in the
 * holder's view, raising an error if it is absent, and casts it into refreshText. unbind sets that
 * field back to null.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaAdapter$EmptyFollowHolder$$ViewBinder<T extends BaAdapter.EmptyFollowHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_refresh_text, "field 'refreshText'");
    target.refreshText = finder.castView(view, R.id.follow_refresh_text, "field 'refreshText'");
  }

  @Override
  public void unbind(T target) {
    target.refreshText = null;
  }
}
