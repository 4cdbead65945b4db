/*
 * Shows a ShopCouponBean as a 45 dp row with its description, sets the row's selected state from
 * data.selected, and passes taps with the coupon to an optional listener. The row never changes
 * the selection itself, so the caller has to update data.selected and rebind to change what is
 * shown.
 */
package com.landario.app.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.interf.OnClickListener;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class OrderCouponCell extends RVBaseCell<ShopCouponBean> {

    /**
     * While this is null, taps on the row do nothing.
     */
    OnClickListener<ShopCouponBean> clickListener;

    public OrderCouponCell(ShopCouponBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 33;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_order_coupon_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int height = Math.round(45 * LandaRioApplication.density);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        holder.itemView.setLayoutParams(param);

        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            Context context = holder.itemView.getContext();

            if (context != null && data != null) {
                holder.findTextView(R.id.order_coupon_name_text).setText(data.intro);
                // The row is set to selected or unselected on every bind, so a recycled holder
                // never keeps another coupon's state.
                holder.itemView.setSelected(data.selected);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(v, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns this so the listener can be attached as the cell is constructed.
     */
    public OrderCouponCell setClickListener(OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }
}
