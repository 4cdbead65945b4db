/*
 * Draws one shop coupon tile with its scope label, amount, description, validity, remaining count
 * and claim state, and passes taps on claimable coupons to a listener the owner sets. The tile is
 * sized to half the screen width after a fixed margin, and the compact flag trims the outer
 * spacing. In bindViewHolder later checks override earlier ones: the claim status can hide the
 * remaining-count ribbon and replace the background with grey.
 */
package com.landario.app.cell;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.interf.OnClickListener;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.widget.RotateView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class ShopCouponCell extends RVBaseCell<ShopCouponBean> {
    private OnClickListener<ShopCouponBean> clickListener;
    /**
     * Set once at construction and read in createViewHolder to drop the bottom and left margins.
     */
    private boolean compact;

    public ShopCouponCell(ShopCouponBean data) {
        this(data, false);
    }

    public ShopCouponCell(ShopCouponBean data, boolean compact) {
        super(data);
        this.compact = compact;
    }

    @Override
    public int getItemViewType() {
        return 29;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.shop_coupon_item_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int height = Math.round(80 * LandaRioApplication.density);
        // Half of the screen width less 50dp; e.g. screenWidth 1080 at density 3 gives (1080 −
        // 150) / 2 = 465 px.
        int width = Math.round((LandaRioApplication.screenWidth - LandaRioApplication.density * 50)) / 2;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, height);
        if (!compact) {
            lp.bottomMargin = Math.round(15 * LandaRioApplication.density);
            lp.leftMargin = Math.round(10 * LandaRioApplication.density);
        }
        // The right margin is kept in both modes.
        lp.rightMargin = Math.round(10 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) return;
        final Context context = holder.itemView.getContext();
        if (data == null || context == null) return;
        TextView typeText = holder.findTextView(R.id.shop_coupon_type_text);
        TextView priceText = holder.findTextView(R.id.shop_coupon_price_text);
        TextView descText = holder.findTextView(R.id.shop_coupon_desc_text);
        TextView dateText = holder.findTextView(R.id.shop_coupon_date_text);
        TextView statusText = holder.findTextView(R.id.shop_coupon_get_statu_text);
        RotateView rotateView = (RotateView) holder.findView(R.id.shop_coupon_rotateView);

        // Any other product_type value clears the type label.
        if ("0".equals(data.product_type)) {
            typeText.setText("通用");
        } else if ("1".equals(data.product_type)) {
            typeText.setText("拍品");
        } else if ("3".equals(data.product_type)) {
            typeText.setText("一口价");
        } else {
            typeText.setText("");
        }
        priceText.setText(data.minus);
        descText.setText(data.intro);
        dateText.setText(data.valid_period);
        // Type "2" picks the orange background and any other type the red one.
        if ("2".equals(data.type)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ea7926"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#cb2850"));
        }

        // An empty or "0" total means no limit, so the ribbon is hidden and the claim prompt is
        // shown.
        if (TextUtils.isEmpty(data.total_nums) || "0".equals(data.total_nums)) { // 不限数量
            rotateView.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("立即领取");
        } else {
            rotateView.setVisibility(View.VISIBLE);
            // Both counts must parse as integers or Integer.valueOf throws; e.g. a total of 100
            // with 37 received shows 剩63张.
            rotateView.setText("剩" + (Integer.valueOf(data.total_nums) - Integer.valueOf(data.receive_nums)) + "张");
            statusText.setVisibility(View.GONE);
        }

        // Runs after the quantity block, so a received or sold-out coupon overrides it: the ribbon
        // is hidden, the background turns grey and the click listener is removed.
        if ("2".equals(data.receive_status) || "1".equals(data.receive_status)) {
            rotateView.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            if ("2".equals(data.receive_status)) {
                statusText.setText("已抢光");
            } else {
                statusText.setText("已领取");
            }
            holder.itemView.setBackgroundColor(Color.parseColor("#a0a0a0"));
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener is read at tap time, so it may be set after binding; with none
                    // set, the tap does nothing.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, data);
                    }
                }
            });
        }
    }

    /**
     * The listener receives the tapped view and this cell's coupon bean, and only claimable
     * coupons call it.
     */
    public void setClickListener(OnClickListener<ShopCouponBean> clickListener) {
        this.clickListener = clickListener;
    }
}
