/*
 * Binds a MsgContentHolder to its head image, time, content layout and message text views after
 * the base binder has set failImage. Unbinding clears the same five fields in the same order: the
 * base field first, then these four.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.landario.app.R;

public class ChatListAdapter$MsgContentHolder$$ViewBinder<T extends com.landario.app.adapter.ChatListAdapter.MsgContentHolder> extends ChatListAdapter$MessageHolder$$ViewBinder<T> {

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
    // The base lookup comes first. If its required id is missing, the call fails before any of
    // this class's fields are assigned.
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
  }

  @Override
  public void unbindViews(T target) {
    // This clears failImage through the base binder before nulling this class's four fields.
    super.unbindViews(target);
    target.headImage = null;
    target.timeText = null;
    target.contentLayout = null;
    target.msgText = null;
  }
}
