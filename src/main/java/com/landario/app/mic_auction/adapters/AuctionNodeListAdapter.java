/*
 * Lists auction categories with a thumbnail and a name per row, using wrap-content height and no
 * header or footer. Each bound row loads the category's picture through the shared image loader
 * and passes the category object to the click listener.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * 竞拍分类列表
 *
 */
public class AuctionNodeListAdapter extends HeaderFooterRecyclerViewAdapter<Object, AuctionCategoryBean, Object>{

    private OnAuctionItemClickListener itemClickListener;
    /**
     * One thumbnail display option is shared by all rows, so it is not rebuilt on every bind.
     */
    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption();

    public AuctionNodeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int i) {
        // The width fills the list, and the height follows the inflated layout's content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View convertView = View.inflate(mContext, R.layout.auction_node_item_layout, null);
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

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast has no type check. The header and footer factories return null, so content rows
        // are the only holders this adapter builds.
        ContentHolder holder = (ContentHolder) viewHolder;
        final AuctionCategoryBean category = mContentList.get(i);

        // Each bind starts a new load for the row's view, so a recycled row is repointed at the
        // current category's picture.
        mImageLoaderWrapper.init(mContext)
                .display(holder.nodeImage, category.pic, displayOption);

        holder.nameText.setText(category.name);

        // The listener receives the category captured at bind time, not a position, so later list
        // changes do not affect which object a click reports.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != itemClickListener) {
                    itemClickListener.onItemClick(view, category);
                }
            }
        });
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    class ContentHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.auction_node_item_img)
        ImageView nodeImage;

        @Bind(R.id.auction_node_item_name_text)
        TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(OnAuctionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's view together with its AuctionCategoryBean.
     */
    public interface OnAuctionItemClickListener {

        public void onItemClick(View view, AuctionCategoryBean bean);
    }
}
