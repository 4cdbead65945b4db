/*
 * Turns a list of NewOrderInfoEntity into RecyclerView order cards followed by one load-more
 * footer, while header creation returns null. The base HeaderFooterRecyclerViewAdapter calls the
 * create and bind hooks, and content binding fills each OrderHolder from the entity at its
 * position. That binding enlarges the digits of the paid price, colors the status, and opens
 * OrderDetailActivity with the order id on tap. The footer view and the price builder are fields
 * shared across calls, and getFooterView exposes the footer once it exists.
 */
package com.landario.app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.bean.OrderListEntity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.LoadMoreView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReturnOrderListAdapter extends HeaderFooterRecyclerViewAdapter<OrderListEntity.Data, NewOrderInfoEntity, Object> {
    /**
     * Created lazily on the first footer holder request and reused afterwards; null until then.
     */
    LoadMoreView footerView;
    String digitRegex = "\\d+";
    /**
     * Matches each run of consecutive digits in the price text, so the digits can be sized
     * separately from the label.
     */
    Pattern digitPattern = Pattern.compile(digitRegex);
    /**
     * One builder reused for every row; it is emptied of text and spans before each price is
     * written.
     */
    SpannableStringBuilder priceBuilder = new SpannableStringBuilder();

    public ReturnOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // Always one footer row, used for the load-more view.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Creating the footer only once means repeated calls hand the same LoadMoreView to each
        // new FooterHolder.
        if (footerView == null) {
            footerView = new LoadMoreView(mContext);
        }
        // 50dp converted to pixels, for example 150px when density is 3.0.
        int height = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(lp);
        return new FooterHolder(footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root layout params are not applied, so explicit
        // RecyclerView params are set next; bindOrderItem relies on them when it casts
        // getLayoutParams.
        View view = View.inflate(mContext, R.layout.auction_order_list_item_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OrderHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only OrderHolder rows are bound; any other holder type passed here is ignored.
        if (OrderHolder.class.isInstance(holder)) {
            bindOrderItem((OrderHolder) holder, position);
        }
    }

    private void bindOrderItem(OrderHolder holder, int position) {
        // A null entry skips all binding, leaving the row as it was.
        final NewOrderInfoEntity orderInfo = mContentList.get(position);
        if (orderInfo != null) {
            holder.itemView.setTag(orderInfo);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // Every card gets a 10dp top gap (30px at density 3.0) except the first content row,
            // which sits flush.
            lp.topMargin = Math.round(10 * LandaRioApplication.density);
            if (position == 0) {
                lp.topMargin = 0;
            }
            holder.itemView.setLayoutParams(lp);

            //设置图片
            if (orderInfo.item != null) {
                holder.nameText.setText(orderInfo.item.name);
                mImageLoaderWrapper.init(mContext).display(holder.imgView, orderInfo.item.pics, ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
            } else {
                // Clears the name and picture so a recycled row does not keep the old ones.
                holder.nameText.setText("");
                holder.imgView.setImageDrawable(null);
            }

            // The listener captures this row's orderInfo, so a tap opens the detail screen for the
            // order bound here, passed under the "orderid" extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderid", orderInfo.orderid);
                    mContext.startActivity(intent);
                }
            });
            String priceStr = "实付款： ￥" + orderInfo.payprice;
            Matcher matcher = digitPattern.matcher(priceStr);
            // Both text and spans are removed so spans from a previous row cannot pile up on the
            // new price.
            priceBuilder.clear();
            priceBuilder.clearSpans();
            priceBuilder.append(priceStr);
            while (matcher.find()) {
                // Each digit run gets its own 16dp span; for a payprice that prints as "128.50",
                // the runs "128" and "50" are enlarged, while the label, "￥" and "." keep the
                // view's normal size.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
                priceBuilder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.priceText.setText(priceBuilder);

            //订单状态颜色区分
            if (orderInfo.status >= 0 && orderInfo.status < 4) {
                // Status values 0 through 3 use the highlight color; negative values and those of
                // 4 and above use grey.
                holder.orderStateText.setTextColor(mContext.getResources().getColor(R.color.color_ff6464));
            } else {
                holder.orderStateText.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            }
            holder.orderStateText.setText(orderInfo.statusname2);

            holder.orderStatusText.setText(orderInfo.statusname);
            holder.orderStatusText.setBackgroundResource(R.drawable.order_logistics_selector);
            holder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_323232));

            // The seller's name with a seller icon is preferred; otherwise the buyer's name is
            // shown with no icon, and if both are null sourceText is left unchanged.
            if (orderInfo.seller != null) {
                holder.sourceText.setText(orderInfo.seller.username);
                holder.sourceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_seller_icon, 0, 0, 0);
            } else if (orderInfo.buyer != null) {
                holder.sourceText.setText(orderInfo.buyer.username);
                holder.sourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The bottom action area is always hidden in this list.
            holder.bottomLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Returns null until onCreateFooterItemViewHolder has run at least once.
     */
    public LoadMoreView getFooterView() {
        return footerView;
    }

    /**
     * Keeps a typed reference to the LoadMoreView it wraps.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        LoadMoreView footerView;

        public FooterHolder(LoadMoreView itemView) {
            super(itemView);
            footerView = itemView;
        }
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.auction_order_img)
        RoundedImageView imgView;
        @Bind(R.id.auction_order_product_name_text)
        TextView nameText;
        @Bind(R.id.auction_order_price_text)
        TextView priceText;
        @Bind(R.id.auction_countdown_time_text)
        TextView timeText;
        @Bind(R.id.order_text)
        TextView orderText;
        @Bind(R.id.order_status_operate_text)
        TextView orderStatusText;
        @Bind(R.id.order_source_text)
        TextView sourceText;
        @Bind(R.id.order_state_text)
        TextView orderStateText;
        @Bind(R.id.order_bottom_layout)
        RelativeLayout bottomLayout;

        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
