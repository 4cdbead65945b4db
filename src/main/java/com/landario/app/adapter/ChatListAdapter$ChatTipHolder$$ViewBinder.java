/*
 * Connects a ChatTipHolder to its name and content text views. bind looks each one up by id in the
 * source, casts it and stores it in the holder, and unbind sets both fields back to null so the
 * holder no longer references those views.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ChatListAdapter$ChatTipHolder$$ViewBinder<T extends com.landario.app.adapter.ChatListAdapter.ChatTipHolder> implements ViewBinder<T> {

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
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain both ids.
    view = finder.findRequiredView(source, R.id.chat_tip_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.chat_tip_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.chat_tip_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.chat_tip_content_text, "field 'contentText'");
  }

  public void unbindViews(T target) {
    target.nameText = null;
    target.contentText = null;
  }
}
