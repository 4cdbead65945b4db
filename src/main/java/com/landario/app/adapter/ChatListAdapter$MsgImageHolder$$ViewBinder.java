/*
 * Binds a MsgImageHolder to the shared head image, time and content layout views plus an image
 * area made of a layout, a content image, a cover image and a progress layout. bindViews lets the
 * base binder set failImage first, and unbindViews clears that field through super as well. After
 * a bind the holder has eight views set, and after an unbind all eight are null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.landario.app.R;

public class ChatListAdapter$MsgImageHolder$$ViewBinder<T extends com.landario.app.adapter.ChatListAdapter.MsgImageHolder> extends ChatListAdapter$MessageHolder$$ViewBinder<T> {

  @Override
  public void bind(Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  @Override
  public void bindViews(Finder finder, T target, Object source) {
    // Unlike the content and appeal binders, this one looks up no msgText, so this layout need not
    // contain chat_item_msg_text.
    super.bindViews(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.chat_item_head_img, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.chat_item_head_img, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.chat_item_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.chat_item_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.chat_item_msg_content_layout, "field 'msgContentLayout'");
    target.contentLayout = finder.castView(view, R.id.chat_item_msg_content_layout, "field 'msgContentLayout'");
    view = finder.findRequiredView(source, R.id.chat_item_img_layout, "field 'imgLayout'");
    target.imageLayout = finder.castView(view, R.id.chat_item_img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.chat_item_content_img, "field 'imageView'");
    target.contentImage = finder.castView(view, R.id.chat_item_content_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.chat_item_content_cover_img, "field 'overLayImage'");
    target.coverImage = finder.castView(view, R.id.chat_item_content_cover_img, "field 'overLayImage'");
    view = finder.findRequiredView(source, R.id.chat_item_progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.chat_item_progress_layout, "field 'progressLayout'");
  }

  @Override
  public void unbindViews(T target) {
    // This mirrors bindViews field for field. A field added there without a matching null here
    // would keep its view after unbind.
    super.unbindViews(target);
    target.headImage = null;
    target.timeText = null;
    target.contentLayout = null;
    target.imageLayout = null;
    target.contentImage = null;
    target.coverImage = null;
    target.progressLayout = null;
  }
}
