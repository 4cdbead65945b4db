/*
 * Connects each view field of a topic search row's holder to its view in the row by resource id,
 * and clears those fields on unbind. bind looks up each id with findRequiredView and casts the
 * result to the field's declared type through castView, so the holder's fields are ready before
 * the adapter fills them. unbind sets the same ten fields back to null so the holder no longer
 * references the row's views.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SearchTopicAdapter$ContentViewHolder$$ViewBinder<T extends SearchTopicAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.topic_usr_name_text, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.topic_usr_name_text, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.topic_usr_level_text, "field 'userLevelText'");
    target.userLevelText = finder.castView(view, R.id.topic_usr_level_text, "field 'userLevelText'");
    view = finder.findRequiredView(source, R.id.topic_content_view, "field 'topicContentView'");
    target.topicContentView = finder.castView(view, R.id.topic_content_view, "field 'topicContentView'");
    view = finder.findRequiredView(source, R.id.topic_image_recycler_view, "field 'recyclerView'");
    target.imageRecyclerView = finder.castView(view, R.id.topic_image_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.topic_publish_time_text, "field 'timeText'");
    target.publishTimeText = finder.castView(view, R.id.topic_publish_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.praise_text, "field 'praiseText'");
    target.praiseText = finder.castView(view, R.id.praise_text, "field 'praiseText'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
    target.commentText = finder.castView(view, R.id.comment_text, "field 'commentText'");
    view = finder.findRequiredView(source, R.id.midier_from_name_text, "field 'fromNameText'");
    target.fromNameText = finder.castView(view, R.id.midier_from_name_text, "field 'fromNameText'");
    view = finder.findRequiredView(source, R.id.midier_from_text, "field 'fromText'");
    target.fromText = finder.castView(view, R.id.midier_from_text, "field 'fromText'");
  }

  @Override
  public void unbind(T target) {
    target.headView = null;

    target.userNameText = null;

    target.userLevelText = null;

    target.topicContentView = null;

    target.imageRecyclerView = null;

    target.publishTimeText = null;

    target.praiseText = null;

    target.commentText = null;

    target.fromNameText = null;

    target.fromText = null;
  }
}
