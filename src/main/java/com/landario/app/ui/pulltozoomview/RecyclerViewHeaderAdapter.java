package com.landario.app.ui.pulltozoomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * RecyclerView adapter whose first item is the zoomable header of a PullToZoomRecyclerViewEx,
 * followed by the content items. Subclasses deal with content positions only (the header is not
 * counted).
 */
public abstract class RecyclerViewHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    protected Context context;
    protected ImageLoaderWrapper imageLoader;
    private View headerView;

    public RecyclerViewHeaderAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoaderFactory.getInstance();
    }

    void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /** Number of content items; by default what getCount gives. */
    public int getContentItemCount() {
        return getCount();
    }

    public int getCount() {
        return 0;
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        return getContentItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            return;
        }
        onBindContentViewHolder(holder, position - getHeaderCount());
    }
}
