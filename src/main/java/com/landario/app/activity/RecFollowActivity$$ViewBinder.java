/*
 * Connects RecFollowActivity's search bar, cancel text, follow list and the pieces of its follow
 * menu to their views by id. On unbind it nulls all nine fields, so the activity drops the view
 * references after onDestroy.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class RecFollowActivity$$ViewBinder<T extends com.landario.app.activity.RecFollowActivity>
        implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    /**
     * Every id is required. A missing one raises an error carrying the quoted label, which names
     * the field as spelled there (for example 'cancleText') rather than the Java field it fills.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.search_cancle_text, "field 'cancleText'");
        target.cancelText = finder.castView(view, R.id.search_cancle_text, "field 'cancleText'");
        view = finder.findRequiredView(source, R.id.follow_list_view, "field 'mListView'");
        target.listView = finder.castView(view, R.id.follow_list_view, "field 'mListView'");
        // focusMenuParentView and focusMenuLayout are declared as plain View, so the found view is
        // stored without castView; the other seven go through castView to their declared widget
        // types.
        view = finder.findRequiredView(source, R.id.focus_menu_parent_layout, "field 'focusMenuParentView'");
        target.focusMenuParentView = view;
        view = finder.findRequiredView(source, R.id.focus_menu_layout, "field 'focusMenuLayout'");
        target.focusMenuLayout = view;
        view = finder.findRequiredView(source, R.id.chat_layout, "field 'chatLayout'");
        target.chatLayout = finder.castView(view, R.id.chat_layout, "field 'chatLayout'");
        view = finder.findRequiredView(source, R.id.btn_cancle_focus, "field 'cancleFocusBtn'");
        target.cancelFocusBtn = finder.castView(view, R.id.btn_cancle_focus, "field 'cancleFocusBtn'");
        view = finder.findRequiredView(source, R.id.btn_chat, "field 'chatBtn'");
        target.chatBtn = finder.castView(view, R.id.btn_chat, "field 'chatBtn'");
        view = finder.findRequiredView(source, R.id.cancle, "field 'cancleBtn'");
        target.cancelBtn = finder.castView(view, R.id.cancle, "field 'cancleBtn'");
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    /**
     * Nulls the same nine fields set by bindViews. followNumText is not among them because the
     * activity finds it in an inflated header instead.
     */
    public void unbindViews(T target) {
        target.searchLayout = null;
        target.cancelText = null;
        target.listView = null;
        target.focusMenuParentView = null;
        target.focusMenuLayout = null;
        target.chatLayout = null;
        target.cancelFocusBtn = null;
        target.chatBtn = null;
        target.cancelBtn = null;
    }
}
