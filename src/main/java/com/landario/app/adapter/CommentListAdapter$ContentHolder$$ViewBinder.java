/*
 * Copies the eleven views of a comment row into the fields of a CommentListAdapter.ContentHolder
 * and later clears them. bind and unbind only forward to bindViews and unbindViews. For each
 * field, bindViews finds the view by its resource id in the source with findRequiredView, then
 * casts it to the field's declared type with castView. The quoted field label only names the field
 * in the failure raised when a view is missing or has the wrong type. unbindViews nulls exactly
 * the fields that bindViews filled.
 */
package com.landario.app.adapter;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommentListAdapter$ContentHolder$$ViewBinder<T extends com.landario.app.adapter.CommentListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder,target,source);
  }
  @Override public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * Every lookup is required, so a row layout that lacks any of these ids fails here when the
   * holder is built, rather than leaving a null field for the adapter's bind code to hit later.
   */
  public void bindViews(ButterKnife.Finder finder, final T target, Object source){
    android.view.View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_image, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.user_name_text, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.user_name_text, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.comment_rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.comment_rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.img_parent_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.img_parent_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.comment_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.comment_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.comment_reply_text, "field 'replyText'");
    target.replyText = finder.castView(view, R.id.comment_reply_text, "field 'replyText'");
    view = finder.findRequiredView(source, R.id.comment_reply_layout, "field 'replyLayout'");
    target.replyLayout = finder.castView(view, R.id.comment_reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.comment_reply_content_text, "field 'replyContentText'");
    target.replyContentText = finder.castView(view, R.id.comment_reply_content_text, "field 'replyContentText'");
    view = finder.findRequiredView(source, R.id.comment_reply_time_text, "field 'replyTimeText'");
    target.replyTimeText = finder.castView(view, R.id.comment_reply_time_text, "field 'replyTimeText'");
  }

  /**
   * Dropping these references means the holder no longer points into the row's view tree after
   * unbinding.
   */
  public void unbindViews(T target){
    target.headImg = null;
    target.rightImg = null;
    target.userNameText = null;
    target.ratingBar = null;
    target.contentText = null;
    target.imgLayout = null;
    target.timeText = null;
    target.replyText = null;
    target.replyLayout = null;
    target.replyContentText = null;
    target.replyTimeText = null;
  }
}
