/*
 * Keeps a zoomable header container as the first item of a RecyclerView and passes its height
 * changes to an optional listener. The container reaches the list only through a
 * RecyclerViewHeaderAdapter given to setAdapterAndLayoutManager. The base class resizes it and
 * calls onHeaderHeightChanged on each resize, and every scroll moves the zoom view for parallax.
 */
package com.landario.app.ui.pulltozoomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * RecyclerView whose first item is a zoomable header (zoom view with a header view over it),
 * stretched by pulling down at the top. Its adapter is a RecyclerViewHeaderAdapter, which puts
 * the header in front of the content.
 */
public class PullToZoomRecyclerViewEx extends PullToZoomHeaderBase<RecyclerView> {

    public interface ScaleChangeListener {
        void onScaleChanged(int height);
    }

    private ScaleChangeListener scaleChangeListener;

    public PullToZoomRecyclerViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputes the zoom view's offset from the container's top on each scroll.
                updateParallax();
            }
        });
    }

    @Override
    protected RecyclerView createRootView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(generateViewId());
        return recyclerView;
    }

    public void setAdapterAndLayoutManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        rootView.setLayoutManager(layoutManager);
        // Adapters of any other type are set without the header container.
        if (adapter instanceof RecyclerViewHeaderAdapter) {
            ((RecyclerViewHeaderAdapter) adapter).setHeaderView(getHeaderContainer());
        }
        rootView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return rootView;
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        headerHeight = layoutParams.height;
        // Only width and height are carried over, into the RecyclerView params the container needs
        // as a list item. The height also becomes the rest height that pulls stretch from.
        getHeaderContainer().setLayoutParams(new RecyclerView.LayoutParams(layoutParams.width, layoutParams.height));
    }

    public void setScaleChangeListener(ScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    @Override
    protected void onHeaderHeightChanged(int height) {
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(height);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // True when the list cannot scroll further up.
        return !rootView.canScrollVertically(-1);
    }
}
