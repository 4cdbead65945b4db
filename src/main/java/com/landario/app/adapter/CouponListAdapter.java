/*
 * Shows a list of coupon cards from mContentList, each in a CouponContentHolder with price, name,
 * expiry and a status label. Cards are spaced by a 10dp top margin, and the last card also gets a
 * 10dp bottom margin that every other position resets to zero. The status code picks both the
 * background of the card's right-hand layout and its label.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.CouponBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

/**
 * 优惠券列表适配器
 */
public class CouponListAdapter extends HeaderFooterRecyclerViewAdapter<Object, CouponBean, Object> {

    public CouponListAdapter(Context context) {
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
        View itemView = View.inflate(mContext, R.layout.coupon_item_layout, null);
        CouponContentHolder holder = new CouponContentHolder(itemView);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rounded dp-to-px conversion; at density 2.0 the gap is 20px.
        layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (CouponContentHolder.class.isInstance(holder)) {
            bindCouponItem((CouponContentHolder) holder, position);
        }
    }

    private void bindCouponItem(CouponContentHolder holder, int position) {
        CouponBean itemBean = mContentList.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (itemBean != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The bottom margin is written for every position, because a recycled view that once
            // held the last card would otherwise keep its 10dp margin.
            if (position == getContentItemCount() - 1) {
                layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);
            // Appending an empty string turns the amount into a String, so it is shown as text.
            holder.priceText.setText(itemBean.amount + "");
            holder.typeText.setText(itemBean.name);
            holder.timeEndText.setText(itemBean.expire);

            String rightText = "";
            // Status 0 means expired and 2 means used, both with the plain background; 1 means
            // unused and gets ic_coupon_left. Any other code leaves the label empty and the
            // background as the recycled view had it.
            switch (itemBean.status) {
                case 0:
                    holder.rightLayout.setBackgroundResource(R.drawable.ic_coupon_left_normal);
                    rightText = "已过期";
                    break;
                case 1:
                    holder.rightLayout.setBackgroundResource(R.drawable.ic_coupon_left);
                    rightText = "未使用";
                    break;
                case 2:
                    holder.rightLayout.setBackgroundResource(R.drawable.ic_coupon_left_normal);
                    rightText = "已使用";
                    break;
            }
            holder.rightText.setText(rightText);
        }
    }


    class CouponContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.coupon_item_right_layout)
        RelativeLayout rightLayout;
        @Bind(R.id.coupon_item_price_text)
        TextView priceText;
        @Bind(R.id.coupon_item_type_text)
        TextView typeText;
        @Bind(R.id.coupon_item_time_end_text)
        TextView timeEndText;
        @Bind(R.id.coupon_item_right_text)
        TextView rightText;

        public CouponContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
