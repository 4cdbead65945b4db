/*
 * Shows points-exchange orders (OrderBean) in a RecyclerView with one kind of content row, a
 * load-more footer and no header, since the header factory returns null. The base
 * HeaderFooterRecyclerViewAdapter calls the create methods to build holders and the bind methods
 * with a position. That position is used directly as an index into mContentList. Each content row
 * shows picture, name, point cost, time, method and state, and opens ExchangeOrderDetailActivity
 * on tap. A bottom action bar appears only for certain status and type combinations.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ExchangeOrderDetailActivity;
import com.landario.app.bean.OrderBean;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;

public class ExchangeRecordAdapter extends HeaderFooterRecyclerViewAdapter<Object, OrderBean, Object> {

    public ExchangeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int type) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int type) {
        // With a null parent the root's XML layout params are dropped, so the footer gets whatever
        // default params RecyclerView assigns.
        View view = View.inflate(mContext, R.layout.common_footer_layout, null);
        FooterViewHolder holder = new FooterViewHolder(view);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int type) {
        View view = View.inflate(mContext, R.layout.exchange_record_item_layout, null);
        ContentViewHolder holder = new ContentViewHolder(view);
        // The row is inflated without a parent and loses its XML layout params; these restore full
        // width and content height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // 10 dp of spacing below each row, converted with the app's screen density, e.g. density
        // 3.0 gives 30 px and 1.5 gives 15 px.
        params.bottomMargin = Math.round(10 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The load-more layout is made visible on every footer bind; no code in this adapter hides
        // it again.
        if (FooterViewHolder.class.isInstance(viewHolder)) {
            ((FooterViewHolder) viewHolder).loadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (ContentViewHolder.class.isInstance(viewHolder)) {
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;
            // The index must be within mContentList, or get throws IndexOutOfBoundsException.
            final OrderBean order = mContentList.get(i);
            // Only the first picture is shown, so order.pics must be non-null and non-empty or
            // get(0) throws.
            mImageLoaderWrapper.init(mContext).display(holder.imageView, order.pics.get(0), ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
            holder.nameText.setText(order.name);
            // The cost is shown as a deduction, e.g. exp 500 renders as "- 500 积分".
            holder.coastText.setText("- " + order.exp + " 积分");
            holder.timeText.setText(order.time);
            // Holders are recycled, so a fresh listener is set on each bind. It captures this
            // row's order, so the detail screen receives that order's orderid under the "id"
            // extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ExchangeOrderDetailActivity.class);
                    intent.putExtra("id", order.orderid);
                    mContext.startActivity(intent);
                }
            });

            holder.methodText.setText(order.type_description);
            holder.stateText.setText(order.status_description);

            // Hidden first so a recycled holder that showed the bar for an earlier order does not
            // keep it; the switch below only turns it back on.
            holder.bottomLayout.setVisibility(View.GONE);

            // Status 1 shows "修改地址" only for type 1 or 3. Status 2 shows "查看物流" only when
            // express_no is non-empty. Any other status leaves the bar hidden, e.g. status 2 with
            // an empty express_no.
            switch (order.status) {
                case 1:
                    if (1 == order.type || 3 == order.type) {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                        holder.operateText.setText("修改地址");
                        // Clearing the listener stops a recycled operateText from keeping a
                        // logistics listener from an earlier status-2 row; this button does
                        // nothing when tapped.
                        holder.operateText.setOnClickListener(null);
                    } else {
                        holder.bottomLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(order.express_no)) {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                        holder.operateText.setText("查看物流");
                        holder.operateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, LogisticsQueryActivity.class);
                                intent.putExtra("number", order.express_no);
                                // LogisticsQueryActivity receives the tracking number under
                                // "number" and the integer 3 under "type", passed as is.
                                intent.putExtra("type", 3);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        holder.bottomLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The fields are package-private because ButterKnife's binder in this package assigns them
     * directly.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.exchange_record_product_image)
        RoundedImageView imageView;
        @Bind(R.id.exchange_record_name_text)
        TextView nameText;
        @Bind(R.id.exchange_record_coast_text)
        TextView coastText;
        @Bind(R.id.exchange_record_time_text)
        TextView timeText;
        @Bind(R.id.exchange_record_state_text)
        TextView stateText;
        @Bind(R.id.exchange_record_method_text)
        TextView methodText;
        @Bind(R.id.gif_order_bottom_layout)
        RelativeLayout bottomLayout;
        @Bind(R.id.gif_order_status_operate_text)
        TextView operateText;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_load_more_layout)
        LinearLayout loadLayout;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
