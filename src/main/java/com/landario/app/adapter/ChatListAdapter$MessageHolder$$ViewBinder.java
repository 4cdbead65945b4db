/*
 * Base binder for the message holders. It fills only failImage, and the MsgAppeal, MsgContent and
 * MsgImage binders extend it and call super.bindViews and super.unbindViews, so this view is bound
 * and cleared for them too.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ChatListAdapter$MessageHolder$$ViewBinder<T extends com.landario.app.adapter.ChatListAdapter.MessageHolder> implements ViewBinder<T> {

  @Override
  public void bind(Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_item_msg_fail_img, "field 'failedImage'");
    target.failImage = finder.castView(view, R.id.chat_item_msg_fail_img, "field 'failedImage'");
  }

  public void unbindViews(T target) {
    target.failImage = null;
  }
}
