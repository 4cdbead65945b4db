/*
 * Fills and clears the six view fields of a TopicRecommendHolder: the recommended topic's image
 * and text, the author's avatar and name, and the comment and praise count texts. Each id is
 * looked up as required and cast to the field's type, so a missing or mismatched view makes bind
 * throw; unbind nulls all six.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicRecommendHolder$$ViewBinder<T extends TopicRecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_recommend_img, "field 'mTopicRecommendImg'");
    // The quoted names differ from the field names and show up only in the error message.
    target.recommendImg = finder.castView(view, R.id.topic_recommend_img, "field 'mTopicRecommendImg'");
    view = finder.findRequiredView(source, R.id.topic_recommend_text, "field 'mTopicRecommendText'");
    target.recommendText = finder.castView(view, R.id.topic_recommend_text, "field 'mTopicRecommendText'");
    view = finder.findRequiredView(source, R.id.topic_usr_head_img, "field 'mTopicUsrHeadImg'");
    target.usrHeadImg = finder.castView(view, R.id.topic_usr_head_img, "field 'mTopicUsrHeadImg'");
    view = finder.findRequiredView(source, R.id.topic_usr_name_text, "field 'mTopicUsrNameText'");
    target.usrNameText = finder.castView(view, R.id.topic_usr_name_text, "field 'mTopicUsrNameText'");
    view = finder.findRequiredView(source, R.id.topic_recommend_comment_text, "field 'mTopicRecommendCommentText'");
    target.recommendCommentText = finder.castView(view, R.id.topic_recommend_comment_text, "field 'mTopicRecommendCommentText'");
    view = finder.findRequiredView(source, R.id.topic_recommend_praise_text, "field 'mTopicRecommendPraiseText'");
    target.recommendPraiseText = finder.castView(view, R.id.topic_recommend_praise_text, "field 'mTopicRecommendPraiseText'");
  }

  /**
   * Nulling these fields lets the holder release the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recommendImg = null;
    target.recommendText = null;
    target.usrHeadImg = null;
    target.usrNameText = null;
    target.recommendCommentText = null;
    target.recommendPraiseText = null;
  }
}
