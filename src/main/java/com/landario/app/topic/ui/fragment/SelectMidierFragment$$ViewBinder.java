/*
 * Looks up the four views SelectMidierFragment needs in an inflated layout, assigns them to its
 * fields, and clears those fields again on unbind. bind and unbind take an untyped target, cast it
 * to T and delegate to bindViews and unbindViews. The fragment calls ButterKnife.bind right after
 * inflating and ButterKnife.unbind in onDestroyView, so its view fields are non-null only between
 * those two calls.
 */
package com.landario.app.topic.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * @file com.landario.app.topic.ui.fragment.SelectMidierFragment$$ViewBinder.java $
 * @name SelectMidierFragment$$ViewBinder
 * @desc SelectMidierFragment ButterKnife注解
 */
public class SelectMidierFragment$$ViewBinder<T extends SelectMidierFragment> implements ButterKnife.ViewBinder {

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    // The cast is unchecked, so a target of another type fails only when a field assignment below
    // runs.
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
   unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;

    // Each lookup first requires the id to be present in source, with the quoted description used
    // in the error, then casts it to the field's type; one missing view stops binding before any
    // later field is set.
    view = finder.castView((View) finder.findRequiredView(source, R.id.search_text_view, "field 'mSearchTextView'"), R.id.search_text_view, "field 'mSearchTextView'");
    target.searchTextView = (TextView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.select_midier_search_layout, "field 'mSelectMidierSearchLayout'"), R.id.select_midier_search_layout, "field 'mSelectMidierSearchLayout'");
    target.searchLayout = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.midier_select_recycler_view, "field 'mMidierSelectRecyclerView'"), R.id.midier_select_recycler_view, "field 'mMidierSelectRecyclerView'");
    target.recyclerView = (RecyclerView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.publish_topic_send_text, "field 'mPublishTopicSendText'"), R.id.publish_topic_send_text, "field 'mPublishTopicSendText'");
    target.sendTextView = (TextView) view;
  }

  /**
   * Nulling the fields stops the fragment from keeping the destroyed view hierarchy reachable
   * after its view is gone.
   */
  public void unbindViews(T target) {
    target.searchTextView = null;
    target.searchLayout = null;
    target.recyclerView = null;
    target.sendTextView = null;
  }
}
