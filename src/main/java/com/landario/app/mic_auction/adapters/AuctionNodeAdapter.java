/*
 * Shows auction categories as a vertical menu of 70dp rows, with each name split over two lines.
 * The row at selectedPosition gets a white background and a visible indicator line, and every
 * other row is transparent with the line hidden. A tap records the new position and passes it to
 * the listener. View fields are filled through ButterKnife.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class AuctionNodeAdapter extends HeaderFooterRecyclerViewAdapter<Object, AuctionCategoryBean, Object> {

    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int selectedPosition = 0;
    private AuctionNodeItemClickListener itemClickListener;

    public AuctionNodeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int i) {
        // The 70dp row height is turned into pixels through the app's density before the layout
        // params are built.
        int itemHeight = Math.round(LandaRioApplication.density * 70);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        View convertView = View.inflate(mContext, R.layout.midier_node_item_layout, null);
        ContentHolder holder = new ContentHolder(convertView);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // do nothing temporarily
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ContentHolder) {
            ContentHolder holder = (ContentHolder) viewHolder;
            final int position = i;

            bindNodeItem(holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // do nothing temporarily
    }

    private void bindNodeItem(final ContentHolder holder, final int position) {
        final AuctionCategoryBean bean = mContentList.get(position);

        // Both branches set the background and the line, so a recycled row never keeps the
        // selected look it had for another position.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.lineView.setVisibility(View.GONE);
        }

        // The name is split at length/2, so a four-character name becomes two lines of two
        // characters each, and an odd length puts its extra character on the second line.
        int length = bean.name.length();
        String categoryName = bean.name.substring(0, length/2) + "\n" + bean.name.substring(length/2, length);
        holder.nameText.setText(categoryName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored index changes here and nothing is rebound. Rows on screen keep
                // their look until they are bound again.
                selectedPosition = position;
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * The static nested holder is bound through ButterKnife.bind, which fills lineView and
     * nameText from the row view.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.midier_node_line_view)
        View lineView;

        @Bind(R.id.midier_node_name_text)
        TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(AuctionNodeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's adapter position, not the category object.
     */
    public interface AuctionNodeItemClickListener {
        public void onItemClick(View view, int position);
    }
}
