/*
 * Shows a list of reason strings as fixed-height rows in a RecyclerView, using only the content
 * section of the header/footer base adapter. Each row is inflated and sized when it is created. At
 * bind time it gets its text and divider state, and its click handler hands that row's string to
 * the DelelteItemClickListener set at that moment. The listener can be set at any time, because it
 * is read only when a tap happens.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

/**
 * 删除原因
 *
 * @title DeleteReasonAdapter
 */
public class DeleteReasonAdapter extends HeaderFooterRecyclerViewAdapter<String, String, String> {

    /**
     * Read on every tap, not at bind time, so setting or clearing it later also affects rows
     * already on screen; null means taps do nothing.
     */
    DelelteItemClickListener itemClickListener;

    public DeleteReasonAdapter(Context context) {
        super(context);
    }

    public DelelteItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(DelelteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.wenwan_menu_item_layout, null);
        ContentViewHolder viewHolder = new ContentViewHolder(itemView);
        // Row height is 50 times LandaRioApplication.density, rounded, e.g. density 3.0 gives 150
        // px; the width fills the parent.
        int height = Math.round(LandaRioApplication.density * 50);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        viewHolder.itemView.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ContentViewHolder.class.isInstance(holder)) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // Kept final so the click handler below reports the string of this exact row.
            final String reason = mContentList.get(position);
            viewHolder.titleText.setText(reason);
            // With several rows every divider shows except the last one, e.g. for 3 reasons
            // positions 0 and 1 show it and position 2 hides it; a single row gets no divider and
            // the menu_item_shape background instead.
            if (getContentItemCount() > 1) {
                viewHolder.lineView.setVisibility(View.VISIBLE);
                if (position == getContentItemCount() - 1) {
                    viewHolder.lineView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.itemView.setBackgroundResource(R.drawable.menu_item_shape);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onReasonClick(reason);
                    }
                }
            });
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.menu_item_text)
        TextView titleText;
        @Bind(R.id.menu_item_line)
        View lineView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface DelelteItemClickListener {
        void onReasonClick(String reason);
    }
}
