package com.landario.app.cell;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class MyCouponCell extends RVBaseCell<ShopCouponBean> {

    /**
     * Avatar display settings are used for the shop icon.
     */
    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.avatarOption();

    public MyCouponCell(ShopCouponBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 31;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_my_coupon_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int height = Math.round(95 * LandaRioApplication.density);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        // At density 2.0 the card has 20 px side margins, 10 px below, and is 190 px tall.
        param.leftMargin = Math.round(10 * LandaRioApplication.density);
        param.rightMargin = param.leftMargin;
        param.bottomMargin = Math.round(5 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(param);

        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            final Context context = holder.itemView.getContext();

            if (context != null && data != null) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                // Only position 0 gets a 10 dp gap above it. The margin is reset to 0 on every
                // other bind because a holder once used at position 0 may be recycled further
                // down.
                if (position == 0) {
                    param.topMargin = Math.round(10 * LandaRioApplication.density);
                } else {
                    param.topMargin = 0;
                }

                // The params are reassigned so the changed margin takes effect.
                holder.itemView.setLayoutParams(param);

                RelativeLayout couponLayout = (RelativeLayout)holder.findView(R.id.my_coupon_info_layout);
                TextView priceText = holder.findTextView(R.id.my_coupon_price_text); // 优惠券面值
                TextView descText = holder.findTextView(R.id.my_coupon_desc_text); // 优惠券描述
                TextView couponTypeText = holder.findTextView(R.id.my_coupon_type_text); // 优惠券类型（通用、拍品、一口价）

                ImageView shopIconImage = holder.findImageView(R.id.shop_icon_img);
                TextView shopNameText = holder.findTextView(R.id.shop_name_text);
                TextView validDateText = holder.findTextView(R.id.shop_coupon_date_text);
                TextView toShopText = holder.findTextView(R.id.shop_coupon_use_text);
                CreditView creditView = (CreditView)holder.findView(R.id.shop_credit_view);
                priceText.setText(data.minus);
                descText.setText(data.intro);

                // Per the existing comment, "0" is general, "1" is auction lot and "3" is fixed
                // price. Any other value, including null, clears the label so a recycled row shows
                // none.
                if ("0".equals(data.product_type)) {
                    couponTypeText.setText("通用");
                } else if ("1".equals(data.product_type)) {
                    couponTypeText.setText("拍品");
                } else if ("3".equals(data.product_type)) {
                    couponTypeText.setText("一口价");
                } else {
                    couponTypeText.setText("");
                }

                ImageLoaderFactory.getInstance().init(context).display(shopIconImage, data.avatar, displayOption);
                shopNameText.setText(data.shopname);
                validDateText.setText(data.valid_period);
                creditView.setLevel(data.creditLv);

                // Type "2" gets the orange background and every other type the red one. This is
                // set before the status check so a greyed status can override it.
                if ("2".equals(data.type)) {
                    couponLayout.setBackgroundColor(Color.parseColor(String.format("#ea7926")));
                } else {
                    couponLayout.setBackgroundColor(Color.parseColor(String.format("#cb2850")));
                }

                // With a null status neither branch runs, so the shop link's visibility and
                // listeners are left as the previous bind set them.
                if (data.status != null) {
                    if ("0".equals(data.status) || "2".equals(data.status)) {
                        toShopText.setVisibility(View.GONE);
                        couponLayout.setBackgroundColor(Color.parseColor(String.format("#a0a0a0")));
                        // This listener returns false, so the long press is not consumed.
                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return false;
                            }
                        });
                    } else {
                        toShopText.setVisibility(View.VISIBLE);
                        // 去使用
                        toShopText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The coupon's uid is used as the shop id in the link.
                                String url = "landario://shop?id=" + data.uid;
                                TransferHelper.openLink(context, url);
                            }
                        });
                        // Removing the long-press listener undoes the one a greyed coupon may have
                        // set on this recycled holder.
                        holder.itemView.setOnLongClickListener(null);
                    }
                }
            }
        }
    }
}
