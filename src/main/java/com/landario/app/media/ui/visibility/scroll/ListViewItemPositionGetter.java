/*
 * Adapts a ListView to ItemsPositionGetter by forwarding each call to the ListView method of the
 * same name. getChildAt and indexOfChild work on the currently attached child views. The first and
 * last visible values are adapter positions, so the two kinds of index must not be mixed.
 */
package com.landario.app.media.ui.visibility.scroll;

import android.view.View;
import android.widget.ListView;

/**
 * listview的位置获取实现类
 */
public class ListViewItemPositionGetter implements ItemsPositionGetter {

    private final ListView listView;

    public ListViewItemPositionGetter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getChildAt(int position) {
        return listView.getChildAt(position);
    }

    @Override
    public int indexOfChild(View view) {
        return listView.indexOfChild(view);
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }
}
