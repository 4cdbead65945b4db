/*
 * Shows a margin account in a RecyclerView, with header rows from MarginAmountBean (an amount and
 * a pay or withdraw label), content rows from MarginBean records, and a load-more footer. The
 * HeaderFooterRecyclerViewAdapter base holds the header and content lists and calls the create and
 * bind hooks for each section. Content items are plain Objects, so an empty list can carry one
 * placeholder. getContentItemViewType maps that placeholder to type 2 and the empty layout, and
 * MarginBean items to type 1. The constructor's type string picks the header text and is forwarded
 * to the pay or withdraw screen.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.Margin_PayOrWithdraw_Activity;
import com.landario.app.bean.MarginAmountBean;
import com.landario.app.bean.MarginBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.widget.LoadMoreView;

import java.util.List;

public class MarginListAdapter extends HeaderFooterRecyclerViewAdapter<MarginAmountBean, Object, Object> {

    /**
     * Created by the first footer holder request and reused after that, so getFooterView returns
     * null before then.
     */
    private LoadMoreView footerView;

    /**
     * "1" selects the my_margin header text and any other value the consumer margin text; it is
     * also passed on as the "type" extra.
     */
    private String type;
    public MarginListAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public void refreshContentList(List<Object> contentList) {
        // 没有数据时放入一个占位对象，用来显示空布局
        if(contentList.size() == 0){
            // The placeholder is added to the caller's own list and is not a MarginBean, so it
            // renders as the empty layout; a null list throws NullPointerException at size().
            contentList.add(new Object());
        }else{
            // A non-empty list replaces the current content instead of being appended to it.
            mContentList.clear();
        }
        super.refreshContentList(contentList);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Returns 1 for a MarginBean and 2 for anything else, including the placeholder;
        // onCreateContentItemViewHolder handles exactly these two values.
        if(mContentList.get(position) instanceof MarginBean){
            return 1;
        }else{
            return 2;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.margin_head_item_layout, null);
        // The header height is 50dp in pixels, so with density 3.0 it is 150 px, and the bottom
        // margin below is 10dp, which is 30 px.
        int height = Math.round(LandaRioApplication.density*50);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        HeaderHolder holder = new HeaderHolder(view);
        params.bottomMargin = Math.round(LandaRioApplication.density*10);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The one LoadMoreView is wrapped in a new FooterHolder on each call, so every footer
        // holder shares the same view.
        if(footerView==null){
            footerView = new LoadMoreView(mContext);
        }
        int margin = Math.round(LandaRioApplication.density*50);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin);
        footerView.setLayoutParams(params);
        return new FooterHolder(footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if(1 == viewType){
            View view = android.view.View.inflate(mContext, R.layout.income_item_layout, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            ContentHolder holder = new ContentHolder(view);
            holder.itemView.setLayoutParams(params);
            return holder;
        }else if(2 == viewType){
            View view = android.view.View.inflate(mContext, R.layout.wenwan_empty_layout, null);
            // Despite its name, this is the empty view's height: screen width minus 60dp, e.g.
            // 1080 - 60 × 3.0 = 900 px.
            int margin = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin);
            EmptyHolder holder = new EmptyHolder(view);
            holder.itemView.setLayoutParams(params);
            return holder;
        }
        // Not reached for the two types getContentItemViewType produces.
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (HeaderHolder.class.isInstance(viewHolder)) {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;

            MarginAmountBean bean = mHeaderList.get(position);
            headerHolder.nameText.setText(mContext.getString("1".equals(type)?R.string.my_margin: R.string.my_consumer_margin, bean.amount));

            // An action of "pay" shows the pay label, and any other value, null included, shows
            // the withdraw label.
            headerHolder.actionText.setText("pay".equals(bean.action)?"缴纳":"提现");
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens the same screen for every header and passes only the
                    // adapter's type, not bean.action.
                    Intent intent = new Intent(mContext, Margin_PayOrWithdraw_Activity.class);
                    intent.putExtra("type", type);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (FooterHolder.class.isInstance(viewHolder)) {
            FooterHolder footerHolder = (FooterHolder) viewHolder;
            // The retry listener is attached only when the hosting Context implements
            // LoadFailedReTryListener; otherwise nothing is set here.
            if (LoadMoreView.LoadFailedReTryListener.class.isInstance(mContext))
                footerHolder.footerView.setRetryListener((LoadMoreView.LoadFailedReTryListener) mContext);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (ContentHolder.class.isInstance(viewHolder)) {
            ContentHolder contentHolder = (ContentHolder) viewHolder;
            // The cast holds because ContentHolder is only created for type 1, which
            // getContentItemViewType returns only for MarginBean items.
            MarginBean bean= (MarginBean) mContentList.get(position);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            contentHolder.infoText.setText(bean.title);
            contentHolder.priceView.setText(bean.amount);
            contentHolder.timeText.setText(bean.time);
            contentHolder.stateText.setText(bean.desc);
            // Rows without a desc hide the state text, and its color is the same for every row.
            contentHolder.stateText.setVisibility(TextUtils.isEmpty(bean.desc)? View.GONE: View.VISIBLE);
            contentHolder.stateText.setTextColor(mContext.getResources().getColor(R.color.color_ffaf15));

            // The reason line is shown only when reason is non-empty.
            contentHolder.desText.setVisibility(TextUtils.isEmpty(bean.reason)? View.GONE: View.VISIBLE);
            contentHolder.desText.setText(bean.reason);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.price_name_text) TextView nameText;
        @Bind(R.id.action_text) TextView actionText;
        public HeaderHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public LoadMoreView getFooterView() {
        return footerView;
    }

    /**
     * Holds the shared LoadMoreView directly, without ButterKnife, so onBindFooterItemViewHolder
     * can set its retry listener.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        LoadMoreView footerView;
        public FooterHolder(LoadMoreView view){
            super(view);
            this.footerView = view;
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.empty_text)TextView emptyText;
        public EmptyHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.income_info_text) TextView infoText;
        @Bind(R.id.income_price_text) TextView priceView;
        @Bind(R.id.income_time_text) TextView timeText;
        @Bind(R.id.income_state_text) TextView stateText;
        @Bind(R.id.income_item_des_text) TextView desText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
