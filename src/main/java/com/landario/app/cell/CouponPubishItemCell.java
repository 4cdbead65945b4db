/*
 * Renders one shop coupon as a RecyclerView row: its name, a summary of quantity, product type and
 * claim and use counts, and a validity line ending in a status label. The status code
 * display_status drives both the status text and whether the delete button shows, with only "0"
 * showing it. Two builders and a color span are kept in fields and refilled on every bind. Delete
 * clicks go, with the coupon, to the listener set through setClickListener.
 */
package com.landario.app.cell;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.interf.OnClickListener;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class CouponPubishItemCell extends RVBaseCell<ShopCouponBean> {

    public CouponPubishItemCell(ShopCouponBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 30;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the full-width, wrap-content params and a 10 dp bottom
        // margin are set by hand.
        View v = View.inflate(parent.getContext(), R.layout.cell_shop_coupon_item_layout, null);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(v);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int index) {
        if (holder != null && holder.itemView != null && holder.itemView.getContext() != null && this.data != null) {
            TextView nameText = holder.findTextView(R.id.shop_coupon_name_text);
            TextView timeTypeText = holder.findTextView(R.id.shop_coupon_item_time_type_text);
            TextView deleteText = holder.findTextView(R.id.shop_coupon_item_delete_text);
            TextView descText = holder.findTextView(R.id.shop_coupon_item_desc_text);
            nameText.setText(this.data.intro);
            // Delete is offered only for status "0", the not-yet-started state that also shows
            // "未开始" below.
            deleteText.setVisibility(!TextUtils.isEmpty(data.display_status) && "0".equals(data.display_status)
                            ? View.VISIBLE : View.GONE);
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, data);
                    }
                }
            });
            if (infoBuilder == null) {
                infoBuilder = new StringBuilder();
            }
            // Empties the reused builder so text from a previous bind does not carry over.
            infoBuilder.delete(0, infoBuilder.length());
            // Empty or "0" total means no limit; otherwise the count gets a unit, e.g. "50"
            // becomes "50张" followed by four spaces.
            if(TextUtils.isEmpty(data.total_nums) || "0".equals(data.total_nums)){
                infoBuilder.append("无数量限制").append("    ");
            }else {
                infoBuilder.append(data.total_nums + "张").append("    ");
            }

            // Maps product_type codes to labels: empty or "0" is general, "1" auction item, "3"
            // fixed price; any other code yields an empty label.
            String productTypeStr = TextUtils.isEmpty(data.product_type) || "0".equals(data.product_type)
                    ? "通用" : "1".equals(data.product_type) ? "拍品"
                    : "3".equals(data.product_type) ? "一口价" : "";
            // For a general coupon with 12 claims and 3 uses this completes to "通用    12人领取
            // 3人使用" after the quantity part.
            infoBuilder.append(productTypeStr)
                    .append("    ")
                    .append(data.receive_nums).append("人领取")
                    .append("    ")
                    .append(data.use_nums).append("人使用");
            descText.setText(infoBuilder);

            if (periodSpannable == null) {
                periodSpannable = new SpannableStringBuilder();
            }
            periodSpannable.clearSpans();
            periodSpannable.clear();
            // The validity text is followed by three spaces, and start is taken after them so the
            // status label can be styled alone.
            periodSpannable.append(data.valid_period).append("   ");
            if (!TextUtils.isEmpty(data.display_status)) {
                int start = periodSpannable.length();
                if ("1".equals(data.display_status)) {
                    periodSpannable.append("进行中");
                    if (statusSpan == null) {
                        statusSpan = new ForegroundColorSpan(Color.parseColor("#d30000"));
                    }
                    // start + 3 covers exactly the three characters of "进行中", coloring only the
                    // running status red; "0" and "2" get plain labels and any other code appends
                    // nothing.
                    periodSpannable.setSpan(statusSpan,start,start + 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    if("0".equals(data.display_status)){
                        periodSpannable.append("未开始");
                    }else {
                        if("2".equals(data.display_status)){
                            periodSpannable.append("已结束");
                        }
                    }
                }
            }
            timeTypeText.setText(periodSpannable);
        }
    }

    private StringBuilder infoBuilder;

    private SpannableStringBuilder periodSpannable;
    /**
     * Created on the first running-status bind and reused for later ones.
     */
    ForegroundColorSpan statusSpan;

    OnClickListener<ShopCouponBean> clickListener;

    public void setClickListener(OnClickListener<ShopCouponBean> listener) {
        this.clickListener = listener;
    }
}
