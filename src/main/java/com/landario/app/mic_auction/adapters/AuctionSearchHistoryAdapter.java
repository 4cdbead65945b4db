/*
 * Lists past search terms as fixed-height text rows, followed by a footer row with a clear-history
 * label. Both row kinds inflate the same item layout and are 50 dp tall; the footer's constructor
 * only recenters and relabels the text. Clicks go to an optional OnContentFooterItemClickListener.
 * A term row reports its string, the footer reports just the view, and with no listener set,
 * clicks do nothing.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class AuctionSearchHistoryAdapter extends HeaderFooterRecyclerViewAdapter<Object, String, String> {
    private OnContentFooterItemClickListener listener;

    public AuctionSearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // 50 dp in pixels, e.g. density 2.0 gives 100 px. The inflated root takes these params
        // because it was inflated without a parent.
        int itemHeight = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight);
        View view = View.inflate(mContext, R.layout.auction_search_history_item_layout, null);
        RecyclerView.ViewHolder viewHolder = new ContentHolder(view);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        int itemHeight = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight);
        View view = View.inflate(mContext, R.layout.auction_search_history_item_layout, null);
        // The inner FooterHolder below sets the centered label itself, so
        // onBindFooterItemViewHolder only has to add a click.
        RecyclerView.ViewHolder viewHolder = new FooterHolder(view);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int contentPosition) {
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            // The term is captured as final, so the click reports the string bound at this moment,
            // not one from a later reuse of the holder.
            final String content = mContentList.get(contentPosition);
            contentHolder.nameText.setText(content);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so setListener may be called after rows are
                    // bound.
                    if(listener != null) {
                        listener.onContentClick(v, content);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
        // Attaches the clear-history click only to holders of the inner FooterHolder type.
        if(holder instanceof FooterHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onFooterClick(v);
                    }
                }
            });
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_name_text);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public FooterHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_name_text);
            // Set once at creation, so the label stays through recycling without being rebound.
            nameText.setGravity(Gravity.CENTER);
            nameText.setText("清除搜索历史");
        }
    }

    public void setListener(OnContentFooterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two row kinds: onContentClick gets the clicked term, and onFooterClick
     * fires for the clear-history row.
     */
    public interface OnContentFooterItemClickListener {
        void onContentClick(View view, String content);

        void onFooterClick(View view);
    }
}
