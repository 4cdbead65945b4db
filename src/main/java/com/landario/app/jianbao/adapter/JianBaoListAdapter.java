/*
 * Feeds a RecyclerView with QualityBean rows followed by one load-more footer, and opens a
 * landario link when a row is tapped. Content rows are inflated from jianbao_item_layout and
 * wrapped in ContentHolder, then filled by bindContentData from the base class's mContentList. The
 * footer wraps a lazily created LoadMoreView that callers reach through getLoadMoreView.
 * setAuctionMode switches which link a tap opens and rebinds the rows.
 */
package com.landario.app.jianbao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.holder.FooterHolder;
import com.landario.app.jianbao.modle.QualityBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.LoadMoreView;

public class JianBaoListAdapter extends HeaderFooterRecyclerViewAdapter<Object, QualityBean, Object> {

    private LoadMoreView loadMoreView;
    ImageLoaderWrapper.DisplayOption displayOption =
            ImageLoaderWrapper.DisplayOption.defaultOption();
    private boolean auctionMode;

    public JianBaoListAdapter(Context context) {
        super(context);
        // Corner radius in pixels for row images is 4 dp scaled by screen density; for example,
        // density 2.75 gives round(11.0) = 11.
        displayOption.cornerRadius = Math.round(4 * LandaRioApplication.density);
    }

    @Override
    protected int getFooterItemCount() {
        // Exactly one footer row, the load-more view, follows the content rows.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.jianbao_item_layout, null);
        ContentHolder holder = new ContentHolder(view);
        // The row is inflated with no parent, which drops the layout attributes of its root, so
        // width and height are set here in code.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row gets a 10 dp gap below it; for example, density 1.5 gives 15 px.
        layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Only the first footer holder creates the LoadMoreView, and later calls wrap the same
        // instance. Until this has run, getLoadMoreView returns null.
        if (loadMoreView == null){
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ContentHolder rows are filled, and any other holder passed here is left as it is.
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            bindContentData(contentHolder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindContentData(ContentHolder holder, int position) {
        final QualityBean quality = mContentList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty title falls back to
        // the content text.
        String title = TextUtils.isEmpty(quality.title) ? quality.content : quality.title;
        holder.contentText.setText(title);
        holder.timeText.setText(quality.createtime);
        holder.stateText.setText(quality.state);

        if (!Tools.isListEmpty(quality.pics)) {
            String imgUrl = quality.pics.get(0).url;
            mImageLoaderWrapper.init(mContext).display(holder.imgView, imgUrl, displayOption);
        }
        else{
            // A recycled holder may still show the picture of an earlier row, so the image is
            // replaced with a transparent drawable instead of being left as it was.
            holder.imgView.setImageResource(R.drawable.my_transparent);
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qualityUrl = "landario://quality?id=" + quality.qcid;
                if (auctionMode){
                    qualityUrl = "landario://auction_orderinfo?id=" + quality.relationid;
                }
                TransferHelper.openLink(mContext, qualityUrl);
            }
        });

    }

    class ContentHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.jianbao_img)ImageView imgView;
        @Bind(R.id.jianbao_content_text)TextView contentText;
        @Bind(R.id.jianbao_time_text)TextView timeText;
        @Bind(R.id.jianbao_state_text)TextView stateText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setAuctionMode(boolean auctionMode) {
        this.auctionMode = auctionMode;
        // notifyDataSetChanged rebinds the rows after the mode changes.
        notifyDataSetChanged();
    }


}
