/*
 * Feeds a RecyclerView list of income records, with one content row per InComeBean plus a footer
 * that shows a load-more view. The base adapter decides which create and bind method runs for each
 * position, and this class supplies the content row and the footer. Each content bind fills the
 * four text fields, tints a marker on status-3 entries, and makes the row open the detail screen
 * for that record's order.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.activity.InComeDetailActivity;
import com.landario.app.bean.InComeBean;
import com.landario.app.holder.FooterHolder;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.widget.LoadMoreView;

public class InComeListAdapter extends HeaderFooterRecyclerViewAdapter<Object, InComeBean, Object> {

    /**
     * Created on the first footer request and reused after that, so getLoadMoreView returns null
     * until a footer holder has been created.
     */
    private LoadMoreView loadMoreView;

    public InComeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int i) {
        // Every footer holder wraps this one shared view, so a caller that drives it through
        // getLoadMoreView affects whichever footer is showing.
        if (loadMoreView == null)
            loadMoreView = new LoadMoreView(mContext);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.new_income_item_layout, null);
        return new ContentHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder cVh, final int i) {
        if (ContentHolder.class.isInstance(cVh)) {
            ContentHolder holder = (ContentHolder) cVh;
            final InComeBean bean = mContentList.get(i);
            // Set on every bind because holders are recycled, and the listener captures this
            // position's bean so a reused row opens the right order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, InComeDetailActivity.class);
                    intent.putExtra("orderid", bean.orderid);
                    mContext.startActivity(intent);
                }
            });

            // For status 3 the marker suffix is moved to the end and tinted. For example, info
            // "ab冻结中" becomes "ab", the marker is appended once, and the span covers indices 2 to
            // 5. Every earlier occurrence is removed first, so the marker appears exactly once.
            if (bean.status == 3) {
                String info = bean.info.replace("冻结中", "");
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                spannable.append(info).append("冻结中");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#d26464"));
                // Text inserted at either edge is not tinted.
                spannable.setSpan(span, info.length(), info.length() + "冻结中".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.infoText.setText(spannable);
            } else {
                holder.infoText.setText(bean.info);
            }

            holder.priceText.setText(bean.amount);
            holder.timeText.setText(bean.createtime);
            holder.stateText.setText(bean.state);
            // The color is applied on every bind, so a recycled row never keeps a color set
            // elsewhere.
            holder.stateText.setTextColor(mContext.getResources().getColor(R.color.color_20ae42));
        }
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching ViewBinder, so the fields
     * can be used as soon as the constructor returns.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.income_info_text)
        TextView infoText;         //描述
        @Bind(R.id.income_price_text)
        TextView priceText;        //价格
        @Bind(R.id.income_time_text)
        TextView timeText;         //时间
        @Bind(R.id.income_state_text)
        TextView stateText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
