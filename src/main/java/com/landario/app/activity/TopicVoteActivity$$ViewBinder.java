/*
 * Binds topic_vote_recycler_view into TopicVoteActivity.recyclerView and nulls the field on
 * unbind; a layout without that id makes binding fail.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicVoteActivity$$ViewBinder<T extends TopicVoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_vote_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.topic_vote_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
