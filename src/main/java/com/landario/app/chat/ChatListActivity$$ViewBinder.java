package com.landario.app.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

public class ChatListActivity$$ViewBinder<T extends ChatListActivity> implements ButterKnife$ViewBinder<T> {

    @Override
    public void bind(ButterKnife$Finder finder, T target, Object source) {
        target.mListView = (ListView)finder.a((View)finder.a(source, 2131362665, "field \'mListView\'"), 2131362665, "field \'mListView\'");
        target.emptyLayout = (LinearLayout)finder.a((View)finder.a(source, 2131362667, "field \'emptyLayout\'"), 2131362667, "field \'emptyLayout\'");
        target.emptyText = (TextView)finder.a((View)finder.a(source, 2131361846, "field \'emptyText\'"), 2131361846, "field \'emptyText\'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.emptyLayout = null;
        target.emptyText = null;
    }
}
