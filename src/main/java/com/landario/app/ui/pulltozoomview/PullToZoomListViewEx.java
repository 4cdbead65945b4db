/*
 * Puts a zoomable header container at the top of a ListView and passes its height changes and the
 * list's scroll events to optional listeners. The container is added as a list header in the
 * constructor. The base class resizes it during a pull and the spring-back, and every resize
 * reaches onHeaderHeightChanged. Each scroll event first moves the zoom view for parallax and then
 * goes to the ScrollListener.
 */
package com.landario.app.ui.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose first header is a zoomable header (zoom view with a header view over it),
 * stretched by pulling down at the top.
 */
public class PullToZoomListViewEx extends PullToZoomHeaderBase<ListView> implements AbsListView.OnScrollListener {

    public interface ScaleChangeListener {
        void onScaleChanged(int height);
    }

    public interface ScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ScaleChangeListener scaleChangeListener;
    private ScrollListener scrollListener;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added at construction, ahead of any adapter set through setAdapter.
        rootView.addHeaderView(getHeaderContainer());
        rootView.setOnScrollListener(this);
    }

    @Override
    protected ListView createRootView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(generateViewId());
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        rootView.setAdapter(adapter);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        // Stored first as the rest height, so a pull stretches from it and the spring-back returns
        // to it instead of to the measured height.
        headerHeight = layoutParams.height;
        getHeaderContainer().setLayoutParams(layoutParams);
    }

    public void setScaleChangeListener(ScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onHeaderHeightChanged(int height) {
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(height);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // True only when the list cannot scroll further up, that is, when it shows its top.
        return !rootView.canScrollVertically(-1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Parallax is updated on every scroll event, before the event is forwarded.
        updateParallax();
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
