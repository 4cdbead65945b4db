/*
 * Lists article search results with one load-more footer. For each ToutiaoArticleBean it shows the
 * title, content and author line as HTML, turning <em> highlight tags into colored font tags, plus
 * a thumbnail of the first picture when the article has any. Tapping an item opens
 * ToutiaoArticleActivity with the article's pid as the "id" extra. The footer's LoadMoreView is
 * created once and exposed through getLoadMoreView.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.holder.FooterHolder;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

public class SearchArticleAdapter extends HeaderFooterRecyclerViewAdapter<Object, ToutiaoArticleBean, Object> {

    /**
     * Stays null until the first footer holder is created, and is reused by any later footer
     * holder.
     */
    private LoadMoreView loadMoreView;

    public SearchArticleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // A footer count of 1 keeps the load-more row present even when there are no results.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View itemview = View.inflate(mContext, R.layout.search_article_item_layout, null);
        ArticalHolder holder = new ArticalHolder(itemview);
        // The view was inflated with a null parent and so has no layout params; it is given full
        // width and wraps its content height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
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
        if (ArticalHolder.class.isInstance(holder)) {
            bindArticleItem((ArticalHolder) holder, position);
        }
    }

    private void bindArticleItem(final ArticalHolder holder, int position) {
        final ToutiaoArticleBean item = mContentList.get(position);
        if (item != null) {
            // For example, "a <em>key</em> b" becomes "a <font color='#d26464'>key</font> b",
            // which Html.fromHtml renders with "key" in that color.
            String titleMsg = item.title.replaceAll("<em>", "<font color='#d26464'>");
            titleMsg = titleMsg.replaceAll("</em>", "</font>");
            holder.titleText.setText(Html.fromHtml(titleMsg));
            String contentMsg = item.content.replaceAll("<em>", "<font color='#d26464'>");
            contentMsg = contentMsg.replaceAll("</em>", "</font>");
            holder.contentText.setText(Html.fromHtml(contentMsg));
            // Only the first picture is shown. Without pictures the drawable is cleared, so a
            // recycled holder does not keep the previous article's image.
            if (!Tools.isListEmpty(item.pics)) {
                mImageLoaderWrapper.init(mContext).display(holder.imgView, item.pics.get(0).url,
                        ImageLoaderWrapper.DisplayOption.thumbnailOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // FIT_XY while the thumbnail loads, then CENTER_CROP once the bitmap
                        // arrives.
                        holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            } else {
                holder.imgView.setImageDrawable(null);
            }
            StringBuilder fromData = new StringBuilder();
            // Produces a label, the nickname and the publish time separated by two spaces, and
            // highlights any <em> tags in the same way as the title.
            fromData.append("来自：  ").append(item.author.nickname).append("  ").append(item.pubtime);
            String fromMsg = fromData.toString().replaceAll("<em>", "<font color='#d26464'>");
            fromMsg = fromMsg.replaceAll("</em>", "</font>");
            holder.fromText.setText(Html.fromHtml(fromMsg));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ToutiaoArticleActivity.class);
                    intent.putExtra("id", item.pid);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Its fields are filled by ButterKnife through the generated ViewBinder when the holder is
     * constructed.
     */
    class ArticalHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.artical_img_view)
        ImageView imgView;
        @Bind(R.id.articale_user_from_text)
        TextView fromText;
        @Bind(R.id.articale_item_title_text)
        TextView titleText;
        @Bind(R.id.articale_item_content_text)
        TextView contentText;

        public ArticalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns null until the footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }
}
