/*
 * Fills the three view fields of a ChatListActivity by looking each one up by id in source and
 * casting it to the field's type; the field name is passed so a missing view can be reported by
 * name. unbind sets the same fields back to null.
 */
package com.landario.app.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ChatListActivity$$ViewBinder<T extends ChatListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mListView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.container_layout, "field \'mListView\'"), R.id.container_layout, "field \'mListView\'");
        target.emptyLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.empty_layout, "field \'emptyLayout\'"), R.id.empty_layout, "field \'emptyLayout\'");
        target.emptyText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.empty_text, "field \'emptyText\'"), R.id.empty_text, "field \'emptyText\'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.emptyLayout = null;
        target.emptyText = null;
    }
}
