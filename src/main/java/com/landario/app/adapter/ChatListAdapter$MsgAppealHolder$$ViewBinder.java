/*
 * Binds a MsgAppealHolder to a layout that has both a message text area and an image-with-text
 * area. bindViews first lets the base binder fill failImage, then looks up six more views by id.
 * unbindViews mirrors this, so bind and unbind touch the same seven fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.landario.app.R;

public class ChatListAdapter$MsgAppealHolder$$ViewBinder<T extends com.landario.app.adapter.ChatListAdapter.MsgAppealHolder> extends ChatListAdapter$MessageHolder$$ViewBinder<T> {

  /**
   * This only dispatches to bindViews. The inherited bind would reach the overridden bindViews
   * anyway through virtual dispatch.
   */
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
    // This must run first so failImage is set, even though this class never names that field.
    super.bindViews(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.chat_item_head_img, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.chat_item_head_img, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.chat_item_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.chat_item_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.chat_item_msg_content_layout, "field 'msgContentLayout'");
    target.contentLayout = finder.castView(view, R.id.chat_item_msg_content_layout, "field 'msgContentLayout'");
    view = finder.findRequiredView(source, R.id.chat_item_msg_text, "field 'msgText'");
    target.msgText = finder.castView(view, R.id.chat_item_msg_text, "field 'msgText'");
    view = finder.findRequiredView(source, R.id.chat_item_img, "field 'chatImg'");
    target.image = finder.castView(view, R.id.chat_item_img, "field 'chatImg'");
    view = finder.findRequiredView(source, R.id.chat_item_img_text_layout, "field 'imgTextLayout'");
    target.imageTextLayout = finder.castView(view, R.id.chat_item_img_text_layout, "field 'imgTextLayout'");
  }

  @Override
  public void unbindViews(T target) {
    // The inherited failImage is cleared too, so no view from the unbound layout stays reachable
    // through the holder.
    super.unbindViews(target);
    target.headImage = null;
    target.timeText = null;
    target.contentLayout = null;
    target.msgText = null;
    target.image = null;
    target.imageTextLayout = null;
  }
}
