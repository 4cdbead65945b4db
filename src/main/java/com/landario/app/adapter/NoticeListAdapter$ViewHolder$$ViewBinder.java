/*
 * Fills the thirteen view fields of a notice row holder from a row view, and clears them again.
 * bind hands off to bindViews, which looks up each field's view by resource id with
 * findRequiredView and then casts it to the field's type with castView. unbind hands off to
 * unbindViews, which sets the same fields back to null. ButterKnife finds this binder through the
 * holder's class name when NoticeListAdapter.ViewHolder calls ButterKnife.bind in its constructor.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * The bound on T lets the same binder fill the holder class and any subclass of it, because each
 * field it touches is declared on NoticeListAdapter.ViewHolder.
 */
public class NoticeListAdapter$ViewHolder$$ViewBinder<T extends NoticeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * findRequiredView throws when an id is absent from the row view instead of leaving the field
   * null, so the row layout must contain all thirteen ids. The quoted text only labels the field
   * in that error. castView then fails if the view found is not of the field's declared type, for
   * example a non-SwipeLayout under R.id.swipe.
   */
  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused for every lookup, and each lookup is immediately followed by the
    // cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delBtn'");
    target.deleteButton = finder.castView(view, R.id.delete, "field 'delBtn'");
    view = finder.findRequiredView(source, R.id.notice_item_check_img, "field 'checkImg'");
    target.checkImage = finder.castView(view, R.id.notice_item_check_img, "field 'checkImg'");
    view = finder.findRequiredView(source, R.id.notice_item_head_image_view, "field 'headImageView'");
    target.headImage = finder.castView(view, R.id.notice_item_head_image_view, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.notice_item_private_chat_layout, "field 'chatLayout'");
    target.chatLayout = finder.castView(view, R.id.notice_item_private_chat_layout, "field 'chatLayout'");
    view = finder.findRequiredView(source, R.id.notice_item_chat_text, "field 'chatText'");
    target.chatText = finder.castView(view, R.id.notice_item_chat_text, "field 'chatText'");
    view = finder.findRequiredView(source, R.id.notice_content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.notice_content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.notice_item_usr_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.notice_item_usr_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.notice_item_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.notice_item_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.notice_item_time_text, "field 'timeView'");
    target.timeText = finder.castView(view, R.id.notice_item_time_text, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.notice_item_image, "field 'imageView'");
    target.contentImage = finder.castView(view, R.id.notice_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.notice_item_topic_text, "field 'topicText'");
    target.topicText = finder.castView(view, R.id.notice_item_topic_text, "field 'topicText'");
    view = finder.findRequiredView(source, R.id.notice_item_huifang_text, "field 'huifangText'");
    target.huifangText = finder.castView(view, R.id.notice_item_huifang_text, "field 'huifangText'");
  }

  /**
   * This must name the same fields that bindViews fills. Any field left out here keeps its view
   * reachable from the holder after unbind.
   */
  public void unbindViews(T target) {
    target.swipeLayout = null;
    target.deleteButton = null;
    target.checkImage = null;
    target.headImage = null;
    target.chatLayout = null;
    target.chatText = null;
    target.contentLayout = null;
    target.nameText = null;
    target.contentText = null;
    target.timeText = null;
    target.contentImage = null;
    target.topicText = null;
    target.huifangText = null;
  }

}
