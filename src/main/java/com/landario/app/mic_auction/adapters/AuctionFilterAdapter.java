/*
 * Lists filter options as rows of fixed 45dp height, with no header or footer. The row whose
 * position matches selectedPosition is drawn selected. A tap records that row's position and
 * reports the tapped MenuBean to the registered listener, and setSelectedPosition changes the
 * selection from outside and redraws every row.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;

public class AuctionFilterAdapter extends HeaderFooterRecyclerViewAdapter<Object, MenuBean, Object> {

    /**
     * Defaults to 0, so the first row shows as selected until told otherwise.
     */
    private int selectedPosition;
    private AuctionFilterItemClickListener itemClickListener;

    public AuctionFilterAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int i) {
        View convertView = View.inflate(mContext, R.layout.auction_filter_item_layout, null);
        ContentHolder holder = new ContentHolder(convertView);
        // The 45dp row height is converted to pixels through the app's screen density.
        int height = Math.round(45 * LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height);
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
            final MenuBean item = mContentList.get(position);

            holder.titleText.setText(item.title);
            // The selected flag lets the title's state-based drawables or colors mark the chosen
            // option.
            holder.titleText.setSelected(selectedPosition == position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap only records the new position and notifies the listener. Rows already
                    // on screen keep their old selected look until they are rebound, for example
                    // after setSelectedPosition calls notifyDataSetChanged.
                    selectedPosition = position;
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(view, item);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // do nothing temporarily
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public ContentHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView
                    .findViewById(R.id.auction_item_text);
        }
    }

    public void setItemClickListener(AuctionFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebinds every row so the old row loses its selected look and the new row gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's view together with its MenuBean.
     */
    public interface AuctionFilterItemClickListener {
        public void onItemClick(View view, MenuBean bean);
    }
}
