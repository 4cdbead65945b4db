package com.landario.app.ui.pulltozoomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * RecyclerView adapter whose first item is the zoomable header of a PullToZoomRecyclerViewEx,
 * followed by the content items and then by the footers added as ready-made holders. Subclasses
 * deal with content positions only (header and footers are not counted).
 */
public abstract class RecyclerViewHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /** Footer view types are this plus the type given to addFooter. */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    protected Context context;
    protected ImageLoaderWrapper imageLoader;
    private View headerView;
    private final SparseArray<RecyclerView.ViewHolder> footers = new SparseArray<RecyclerView.ViewHolder>();

    public RecyclerViewHeaderAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoaderFactory.getInstance();
    }

    public Context getContext() {
        return context;
    }

    void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /** Adds a footer below the content; a footer of the same type is replaced. */
    public void addFooter(int type, RecyclerView.ViewHolder holder) {
        footers.put(type, holder);
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footers.size();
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
        return getHeaderCount() + getContentItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int contentPosition = position - getHeaderCount();
        if (contentPosition >= getContentItemCount()) {
            return TYPE_FOOTER_BASE + footers.keyAt(contentPosition - getContentItemCount());
        }
        return getContentItemViewType(contentPosition);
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
        RecyclerView.ViewHolder footer = footers.get(viewType - TYPE_FOOTER_BASE);
        if (footer != null) {
            if (footer.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.itemView.getParent()).removeView(footer.itemView);
            }
            return footer;
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int contentPosition = position - getHeaderCount();
        if (contentPosition < 0 || contentPosition >= getContentItemCount()) {
            return;
        }
        onBindContentViewHolder(holder, contentPosition);
    }
}
