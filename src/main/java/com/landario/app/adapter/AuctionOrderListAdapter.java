/*
 * Lists auction orders in a RecyclerView, one row per AuctionOrder from the base adapter's content
 * list; header and footer rows are not built. Each content holder binds its views through
 * ButterKnife, and bindData fills them with the first-picture thumbnail, the name, the deal price,
 * and either a pay area or a colored status label. Orders with status 1 and time left get an
 * enabled pay button and an hour/minute/second countdown, and a pay tap goes to the
 * OnPayClickListener set from outside. Because holders are recycled, bindData sets margins,
 * visibility, listeners and enabled state on every bind rather than relying on the inflated
 * defaults.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.landario.app.R;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionOrder;
import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;

public class AuctionOrderListAdapter extends HeaderFooterRecyclerViewAdapter<Object, AuctionOrder, Object> {

    public AuctionOrderListAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * No header holders are created; this adapter only fills content rows.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        // Inflating with a null parent drops the layout's root params, so full-width, wrap-height
        // RecyclerView params are attached by hand.
        View childView = View.inflate(mContext, R.layout.auction_order_list_item_layout, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        childView.setLayoutParams(params);
        OrderHolder holder = new OrderHolder(childView);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position) {
        // The type check guards the cast; any other holder type is left unbound.
        if(OrderHolder.class.isInstance(contentViewHolder)){
            OrderHolder holder = (OrderHolder) contentViewHolder;
            bindData(holder,position);
        }
    }

    /**
     * position indexes mContentList directly, and a null entry skips every step below.
     */
    private void bindData(OrderHolder holder, final int position){
        final AuctionOrder order = mContentList.get(position);
        if(order!=null){
            holder.itemView.setTag(order);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the first row gets a 10dp top gap (density 3.0 gives round(30.0) = 30 px).
            // Other rows are reset to 0 because a recycled first-row holder would keep its margin.
            if(position == 0){
                params.topMargin = Math.round(LandaRioApplication.density*10);
            }else{
                params.topMargin = 0;
            }
            holder.itemView.setLayoutParams(params);
            // The first picture is the thumbnail. An empty list or null entry leaves the image
            // empty.
            holder.imgView.setImageDrawable(null);
            if(!Tools.isListEmpty(order.content)) {
                PictureEntity entity = order.content.get(0);
                if(entity!=null) {
                    mImageLoaderWrapper.init(mContext).display(holder.imgView, entity.url, ImageLoaderWrapper.DisplayOption.imageOption());
                }
            }
            // The divider is hidden only under the last content row.
            holder.lineView.setVisibility(getContentItemCount()-1 == position ? View.GONE : View.VISIBLE);
            holder.nameText.setText(order.name);
            holder.priceText.setText("成交价："+order.dealprice+"元");
            // Status 1 shows the pay area and hides the status label; every other status does the
            // reverse.
            if(order.status == 1) {
                holder.payLayout.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                if(order.waitforpay>0) {
                    // The listener captures this row's order and is replaced on each bind, so a
                    // recycled row pays for the order it now shows.
                    holder.payText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnPayClickListener != null) {
                                mOnPayClickListener.onPayClick(order);
                            }
                        }
                    });
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.payText.setEnabled(true);
                    holder.payText.setText(order.statusname);
                    // waitforpay is treated as seconds and split into hours (taken modulo 24),
                    // minutes and seconds. For example, 3725 gives hour 1, temp 125, minute 2 and
                    // sec 5, shown as "01 小时 02 分 05 秒".
                    long hour = order.waitforpay / 3600 % 24;
                    long temp = order.waitforpay % 3600;
                    long minute = temp / 60 % 60;
                    // temp % 3600 is already temp, so this is the seconds left after whole
                    // minutes.
                    long sec = temp % 3600 % 60;
                    String content = "";
                    // Values below 10 get a leading zero, so each field shows two digits.
                    content += hour < 10 ? ("0" + hour) : "" + hour;
                    content += " 小时 ";
                    content += minute < 10 ? ("0" + minute) : "" + minute;
                    content += " 分 ";
                    content += sec < 10 ? ("0" + sec) : "" + sec;
                    content += " 秒 ";
                    holder.timeText.setText("还剩" + content);
                }else{
                    // With no time left the button is disabled, the countdown is hidden and the
                    // listener is removed, so the recycled view carries no stale order.
                    holder.payText.setEnabled(false);
                    holder.payText.setText(order.statusname);
                    holder.timeText.setVisibility(View.GONE);
                    holder.payText.setOnClickListener(null);
                }
            }else{
                holder.timeText.setVisibility(View.GONE);
                holder.payLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(order.statusname);
                // Statuses 2, 3 and 4 each get their own text color; any other value uses
                // color_dfdfdf.
                if(order.status == 2){
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_d26464));
                }else if(order.status == 3){
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_ffaf15));
                }else if(order.status == 4){
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_20ae42));
                }else{
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_dfdfdf));
                }
            }
        }
    }

    public AuctionOrderListAdapter.OnPayClickListener getOnPayClickListener() {
        return mOnPayClickListener;
    }

    public void setOnPayClickListener(AuctionOrderListAdapter.OnPayClickListener onPayClickListener) {
        mOnPayClickListener = onPayClickListener;
    }

    /**
     * Null until setOnPayClickListener is called; pay taps are ignored while it is null.
     */
    AuctionOrderListAdapter.OnPayClickListener mOnPayClickListener;

    public interface OnPayClickListener{
        void onPayClick(AuctionOrder order);
    }

    /**
     * Holds one order row's views, which ButterKnife fills in the constructor from the inflated
     * item view.
     */
    class OrderHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.auction_order_img)
        RoundedImageView imgView;
        @Bind(R.id.auction_order_product_name_text)
        TextView nameText;
        @Bind(R.id.auction_order_price_text)
        TextView priceText;
        @Bind(R.id.auction_to_pay_layout)
        LinearLayout payLayout;
        @Bind(R.id.auction_countdown_time_text)
        TextView timeText;
        @Bind(R.id.auction_to_pay_text)
        TextView payText;
        @Bind(R.id.auction_order_status_text)
        TextView statusText;
        @Bind(R.id.line_view)
        View lineView;

        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
