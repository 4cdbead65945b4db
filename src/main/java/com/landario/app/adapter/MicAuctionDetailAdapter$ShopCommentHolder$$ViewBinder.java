/*
 * Binds eleven view fields of a MicAuctionDetailAdapter.ShopCommentHolder and nulls them on
 * unbind. The fields cover the commenter's avatar, name and rating, the comment text, an image
 * grid, its time, and a reply area. bind and unbind forward to bindViews and unbindViews, which
 * must list the same fields.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class MicAuctionDetailAdapter$ShopCommentHolder$$ViewBinder<T extends MicAuctionDetailAdapter.ShopCommentHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // head_img is also bound by BusinessHolder's binder as a plain ImageView. Here it must be a
    // RoundedImageView, and because lookups are scoped to source, the two rows do not interfere.
    target.avatarImage = (RoundedImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"),
        R.id.head_img, "field 'headImg'");
    target.rightImage = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.right_image, "field 'rightImg'"),
        R.id.right_image, "field 'rightImg'");
    target.userNameText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.user_name_text, "field 'userNameText'"),
        R.id.user_name_text, "field 'userNameText'");
    target.ratingBar = (RatingBar) finder.castView(
        (View) finder.findRequiredView(source, R.id.comment_rating_bar, "field 'ratingBar'"),
        R.id.comment_rating_bar, "field 'ratingBar'");
    target.contentText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.content_text, "field 'contentText'"),
        R.id.content_text, "field 'contentText'");
    // The cast targets android.widget.GridLayout as imported, so the element with
    // img_parent_layout must be that class; any other GridLayout class in the XML makes castView
    // fail.
    target.imageContainer = (GridLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.img_parent_layout, "field 'imgLayout'"),
        R.id.img_parent_layout, "field 'imgLayout'");
    target.timeText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.comment_time_text, "field 'timeText'"),
        R.id.comment_time_text, "field 'timeText'");
    target.replyText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.comment_reply_text, "field 'replyText'"),
        R.id.comment_reply_text, "field 'replyText'");
    // replyText, replyLayout, replyContentText and replyTimeText are each required, so every item
    // layout used with this holder must contain all four reply ids, even when a comment has no
    // reply.
    target.replyLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.comment_reply_layout, "field 'replyLayout'"),
        R.id.comment_reply_layout, "field 'replyLayout'");
    target.replyContentText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.comment_reply_content_text, "field 'replyContentText'"),
        R.id.comment_reply_content_text, "field 'replyContentText'");
    target.replyTimeText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.comment_reply_time_text, "field 'replyTimeText'"),
        R.id.comment_reply_time_text, "field 'replyTimeText'");
  }

  public void unbindViews(T target) {
    // All eleven fields are cleared, mirroring bindViews line for line.
    target.avatarImage = null;
    target.rightImage = null;
    target.userNameText = null;
    target.ratingBar = null;
    target.contentText = null;
    target.imageContainer = null;
    target.timeText = null;
    target.replyText = null;
    target.replyLayout = null;
    target.replyContentText = null;
    target.replyTimeText = null;
  }
}
