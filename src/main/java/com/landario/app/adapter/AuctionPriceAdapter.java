/*
 * Shows the list of auction bids in a RecyclerView: each row gets the bidder's avatar, name,
 * price, how long ago the bid was placed and, on the first row only, a status badge. Only content
 * rows are built; the header and footer factories return null and their bind hooks do nothing.
 * Elapsed time is measured against currentTime, which the caller supplies, and the badge follows
 * auctionStatus, whose setter refreshes the whole list.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.OfferBean;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.image.ImageLoaderWrapper;

public class AuctionPriceAdapter extends HeaderFooterRecyclerViewAdapter<Object,OfferBean,Object> {
    /**
     * Reference "now" in the same unit as OfferBean.time; the thresholds in bindContentItem read
     * the difference as seconds.
     */
    private long currentTime;
    private int auctionStatus;

    public AuctionPriceAdapter(Context context) {
      super(context);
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
        View view = View.inflate(mContext, R.layout.wenwan_auction_price_item_layout, null);
        return new ContentHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(ContentHolder.class.isInstance(holder)) {
            bindContentItem((ContentHolder) holder,position);
        }
    }
    
    private void bindContentItem(ContentHolder holder, int position) {
        // position indexes mContentList directly, so it counts content rows only.
        OfferBean bean = mContentList.get(position);
        if(bean != null) {
            // Stores the bid on the row view, where anything holding itemView can read it back.
            holder.itemView.setTag(bean);
            mImageLoaderWrapper.init(mContext).display(holder.headImage,bean.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            holder.nameText.setText(bean.username);
            holder.priceText.setText("出价 " + bean.price + " 元");

            // Elapsed seconds pick the largest whole unit: 45 gives 45 seconds, 125 gives 2
            // minutes (125 / 60), 7300 gives 2 hours and 200000 gives 2 days. A negative
            // difference lands in the first branch.
            long time = currentTime - bean.time;
            if(time < 60L) {
                holder.timeText.setText(time + " 秒以前");
            }else if(time < 3600L) {
                holder.timeText.setText(time / 60L + " 分以前");
            }else if(time < 86400L) {
                holder.timeText.setText(time / 3600L + " 小时以前");
            }else {
                holder.timeText.setText(time / 86400L + " 天以前");
            }

            UserInfo userInfo = UserEntity.getInstance().getUserInfo();
            // Marks the row when the signed-in user placed this bid; both branches set the state
            // because recycled holders keep their old one.
            if(userInfo != null && userInfo.uid.equals(bean.uid)) {
                holder.itemView.setSelected(true);
            }else {
                holder.itemView.setSelected(false);
            }

            // Status 1 uses the lead icon and 2 the end icon; any other value keeps the image the
            // view already had, but the badge is still shown.
            if(position == 0) {
                if(auctionStatus == 1) {
                    holder.rightImg.setImageResource(R.drawable.ic_auction_lead);
                }else if(auctionStatus == 2) {
                    holder.rightImg.setImageResource(R.drawable.ic_auction_end);
                }
                holder.rightImg.setVisibility(View.VISIBLE);
            }else {
                holder.rightImg.setVisibility(View.GONE);
            }
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Does not refresh the list, so the value is used at the next bind; set it before
     * setAuctionStatus to have both applied together.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
        // Rebinds every row so the top badge shows the new status at once.
        notifyDataSetChanged();
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.auction_price_head_img)
        RoundedImageView headImage;
        @Bind(R.id.auction_usr_name_text)
        TextView nameText;
        @Bind(R.id.auction_price_text)
        TextView priceText;
        @Bind(R.id.auction_sale_time_text)
        TextView timeText;
        @Bind(R.id.auction_right_img)
        ImageView rightImg;
        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
