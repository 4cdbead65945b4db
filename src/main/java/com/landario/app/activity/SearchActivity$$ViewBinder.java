/*
 * Wires the ten views of a SearchActivity into its fields by id when bound, and sets every one of
 * them to null on unbind. bind and unbind only forward to bindViews and unbindViews. Each lookup
 * is required, so a layout lacking any of these ids fails the bind rather than leaving a null
 * field. The string passed with each lookup is only the description used in that failure message.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        // castView casts the found view to the declared field type, so a layout view of another
        // class fails here rather than at first use.
        target.cancelText = finder.castView((View) finder.findRequiredView(source, R.id.search_cancle_text, "field 'cancleText'"), R.id.search_cancle_text, "field 'cancleText'");
        target.deleteLayout = finder.castView((View) finder.findRequiredView(source, R.id.search_delete_layout, "field 'deleteLayout'"), R.id.search_delete_layout, "field 'deleteLayout'");
        target.inputEdit = finder.castView((View) finder.findRequiredView(source, R.id.search_input_edit, "field 'inputText'"), R.id.search_input_edit, "field 'inputText'");
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.search_list_view, "field 'mListView'"), R.id.search_list_view, "field 'mListView'");
        // The two menu fields are declared as plain View, so the found view is assigned directly
        // without castView.
        target.focusMenuParentView = (View) finder.findRequiredView(source, R.id.focus_menu_parent_layout, "field 'focusMenuParentView'");
        target.focusMenuLayout = (View) finder.findRequiredView(source, R.id.focus_menu_layout, "field 'focusMenuLayout'");
        target.chatLayout = finder.castView((View) finder.findRequiredView(source, R.id.chat_layout, "field 'chatLayout'"), R.id.chat_layout, "field 'chatLayout'");
        target.cancelFocusButton = finder.castView((View) finder.findRequiredView(source, R.id.btn_cancle_focus, "field 'cancleFocusBtn'"), R.id.btn_cancle_focus, "field 'cancleFocusBtn'");
        target.chatButton = finder.castView((View) finder.findRequiredView(source, R.id.btn_chat, "field 'chatBtn'"), R.id.btn_chat, "field 'chatBtn'");
        target.cancelButton = finder.castView((View) finder.findRequiredView(source, R.id.cancle, "field 'cancleBtn'"), R.id.cancle, "field 'cancleBtn'");
    }

    /**
     * Clearing the fields after unbind drops the activity's references to the destroyed layout.
     */
    public void unbindViews(T target) {
        target.cancelText = null;
        target.deleteLayout = null;
        target.inputEdit = null;
        target.listView = null;
        target.focusMenuParentView = null;
        target.focusMenuLayout = null;
        target.chatLayout = null;
        target.cancelFocusButton = null;
        target.chatButton = null;
        target.cancelButton = null;
    }

}
