/*
 * Binds the search screen's views to the activity's fields and clears them again. bind looks up
 * each view by layout id in the given source, casts it to the field's type and assigns it to the
 * target; unbind sets the same fields back to null. Binding has to happen after the layout is set
 * and before the activity reads any field, which is why the activity calls it straight after
 * setContentView.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AllSearchActivity$$ViewBinder<T extends AllSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_input_edit, "field 'inputEdit'");
    target.searchInputEdit = finder.castView(view, R.id.search_input_edit, "field 'inputEdit'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'delLayout'");
    target.delLayout = finder.castView(view, R.id.search_delete_layout, "field 'delLayout'");
    view = finder.findRequiredView(source, R.id.all_search_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.all_search_radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.all_search_topic_tab_radio_btn, "field 'topicRadioBtn'");
    target.topicRadioBtn = finder.castView(view, R.id.all_search_topic_tab_radio_btn, "field 'topicRadioBtn'");
    view = finder.findRequiredView(source, R.id.all_search_midier_tab_radio_btn, "field 'midierRadioBtn'");
    target.midierRadioBtn = finder.castView(view, R.id.all_search_midier_tab_radio_btn, "field 'midierRadioBtn'");
    view = finder.findRequiredView(source, R.id.all_search_auction_tab_radio_btn, "field 'auctionRadioBtn'");
    target.auctionRadioBtn = finder.castView(view, R.id.all_search_auction_tab_radio_btn, "field 'auctionRadioBtn'");
    view = finder.findRequiredView(source, R.id.all_search_knowledge_tab_radio_btn, "field 'knowledgeRadioBtn'");
    target.knowledgeRadioBtn = finder.castView(view, R.id.all_search_knowledge_tab_radio_btn, "field 'knowledgeRadioBtn'");
    view = finder.findRequiredView(source, R.id.all_search_user_tab_radio_btn, "field 'userRadioBtn'");
    target.userRadioBtn = finder.castView(view, R.id.all_search_user_tab_radio_btn, "field 'userRadioBtn'");
    view = finder.findRequiredView(source, R.id.search_cancle_text, "field 'cancleText'");
    target.cancleText = finder.castView(view, R.id.search_cancle_text, "field 'cancleText'");
    // These two fields are typed as plain View, so the found view is assigned directly without a
    // cast, and the local variable is reused in the same statement.
    target.focusMenuParentView = view = finder.findRequiredView(source, R.id.focus_menu_parent_layout, "field 'focusMenuParentView'");
    target.focusMenuLayout = view = finder.findRequiredView(source, R.id.focus_menu_layout, "field 'focusMenuLayout'");
    view = finder.findRequiredView(source, R.id.chat_layout, "field 'chatLayout'");
    target.chatLayout = finder.castView(view, R.id.chat_layout, "field 'chatLayout'");
    view = finder.findRequiredView(source, R.id.btn_cancle_focus, "field 'cancleFocusBtn'");
    target.cancleFocusBtn = finder.castView(view, R.id.btn_cancle_focus, "field 'cancleFocusBtn'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'chatBtn'");
    target.chatBtn = finder.castView(view, R.id.btn_chat, "field 'chatBtn'");
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancleBtn'");
    target.cancleBtn = finder.castView(view, R.id.cancle, "field 'cancleBtn'");
  }

  @Override
  public void unbind(final T target) {
    target.searchInputEdit = null;
    target.delLayout = null;
    target.radioGroup = null;
    target.topicRadioBtn = null;
    target.midierRadioBtn = null;
    target.auctionRadioBtn = null;
    target.knowledgeRadioBtn = null;
    target.userRadioBtn = null;
    target.cancleText = null;
    target.focusMenuParentView = null;
    target.focusMenuLayout = null;
    target.chatLayout = null;
    target.cancleFocusBtn = null;
    target.chatBtn = null;
    target.cancleBtn = null;
  }
}
