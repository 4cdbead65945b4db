/*
 * Binds the view fields of TopicDetailFragment for ButterKnife. bind looks up each required view
 * by id in the given source and casts it to the field's type. unbind sets the same fields back to
 * null.
 */
package com.landario.app.topic.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicDetailFragment$$ViewBinder<T extends com.landario.app.topic.ui.fragment.TopicDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_from_midier_layout, "field 'midierLayout'");
    target.midierLayout = finder.castView(view, R.id.topic_from_midier_layout, "field 'midierLayout'");
    view = finder.findRequiredView(source, R.id.midier_icon_img, "field 'mMidierIconImg'");
    target.midierIcon = finder.castView(view, R.id.midier_icon_img, "field 'mMidierIconImg'");
    view = finder.findRequiredView(source, R.id.midier_name_text, "field 'mMidierNameText'");
    target.midierName = finder.castView(view, R.id.midier_name_text, "field 'mMidierNameText'");
    view = finder.findRequiredView(source, R.id.midier_pepople_num_text, "field 'pepopleNumText'");
    target.midierPeopleNum = finder.castView(view, R.id.midier_pepople_num_text, "field 'pepopleNumText'");
    view = finder.findRequiredView(source, R.id.midier_topic_num_text, "field 'topicNumText'");
    target.midierTopicNum = finder.castView(view, R.id.midier_topic_num_text, "field 'topicNumText'");
    view = finder.findRequiredView(source, R.id.topic_detail_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.topic_detail_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.topic_detail_ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = finder.castView(view, R.id.topic_detail_ptr_frame, "field 'mPtrFrame'");
    // bottomView is declared as a plain View, so the found view is assigned directly, with no
    // cast.
    target.bottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.topic_to_top_img, "field 'toTopImg'");
    target.toTopImg = finder.castView(view, R.id.topic_to_top_img, "field 'toTopImg'");
  }

  @Override
  public void unbind(T target) {
    target.midierLayout = null;
    target.midierIcon = null;
    target.midierName = null;
    target.midierPeopleNum = null;
    target.midierTopicNum = null;
    target.recyclerView = null;
    target.ptrFrame = null;
    target.bottomView = null;
    target.toTopImg = null;
  }
}
