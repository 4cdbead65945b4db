/*
 * Adapts a RecyclerView and its LinearLayoutManager to ItemsPositionGetter. Child lookups go to
 * the layout manager or to the RecyclerView. Visible positions come from the layout manager's find
 * methods, which return adapter positions, or RecyclerView.NO_POSITION when nothing is visible.
 */
package com.landario.app.media.ui.visibility.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的位置获取实现类
 */
public class RecyclerViewItemPositionGetter implements ItemsPositionGetter {

    /**
     * LinearLayoutManager rather than a general LayoutManager, because the findFirst and
     * findLastVisibleItemPosition methods used below are declared there.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getChildAt(int position) {
        return layoutManager.getChildAt(position);
    }

    @Override
    public int indexOfChild(View view) {
        return recyclerView.indexOfChild(view);
    }

    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
