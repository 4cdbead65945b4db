/*
 * Sets and clears the topic content field of a ContentHolder; bind throws if the id is missing or
 * the view is not a TopicContentView.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ContentHolder$$ViewBinder<T extends ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_content_view, "field 'topicContentView'");
    target.topicContentView = finder.castView(view, R.id.topic_content_view, "field 'topicContentView'");
  }

  @Override public void unbind(T target) {
    target.topicContentView = null;
  }
}
