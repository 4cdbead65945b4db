/*
 * Shows a list of articles as cards in a RecyclerView, with a load-more footer row and no headers.
 * Each non-null ArticleBean fills a card with its title and excerpt, where <em> marks become
 * colored text, plus its first picture and its date. Tapping a card opens ArticleDetailActivity
 * with that bean. The holders are ButterKnife-bound, and a bind resets the margin and image that a
 * recycled card could carry over.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ArticleDetailActivity;
import com.landario.app.bean.ArticleBean;
import com.landario.app.bean.ArticlePicBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;

public class ArticleListAdapter extends HeaderFooterRecyclerViewAdapter<Object,ArticleBean,Object> {

    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext,R.layout.common_footer_layout,null);
        RecyclerView.ViewHolder holder = new FooterViewHolder(v);
        // The footer has a fixed height of 48dp, for example 96px at density 2.0. Because the
        // inflated view has no parent, the layout params are built here.
        int h = Math.round(48 *LandaRioApplication.density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,h);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, R.layout.article_list_item_layout,null);
        RecyclerView.ViewHolder holder = new ArticalHolder(v);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp serves both as the card's inner padding and as the gap above each card.
        int padding = Math.round(10 * LandaRioApplication.density);
        holder.itemView.setPadding(padding,padding,padding,padding);
        lp.topMargin = padding;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (FooterViewHolder.class.isInstance(holder)) {
            FooterViewHolder footerViewHolder= (FooterViewHolder) holder;
            // The load-more layout is made visible on each footer bind.
            footerViewHolder.loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ArticalHolder.class.isInstance(holder)) {
            bindArticle((ArticalHolder) holder, position);
        }
    }

    private void bindArticle(ArticalHolder holder, int position) {
        final ArticleBean bean = mContentList.get(position);
        if(bean != null){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the last content card gets a 10dp bottom gap. Others are reset to 0 because a
            // recycled holder may have been the last card before.
            if(position == getContentItemCount() - 1){
                layoutParams.bottomMargin = Math.round(10 * LandaRioApplication.density);
            }
            else{
                layoutParams.bottomMargin = 0;
            }
            // highlight search hits marked with <em>
            String titleHtml = bean.post_title.replaceAll("<em>", "<font color='#d26464'>").replaceAll("</em>", "</font>");
            // Html.fromHtml turns the substituted font tags into colored spans, so "a <em>b</em>"
            // shows b in #d26464.
            holder.titleText.setText(Html.fromHtml(titleHtml));
            String contentHtml = bean.post_pure_text.replaceAll("<em>", "<font color='#d26464'>").replaceAll("</em>", "</font>");
            holder.contentText.setText(Html.fromHtml(contentHtml));
            // The image is cleared first so a recycled card without pictures does not keep the
            // previous one. Only the first picture of the list is loaded.
            holder.imgView.setImageDrawable(null);
            if(!Tools.isListEmpty(bean.pics)){
                ArticlePicBean pb = bean.pics.get(0);
                if(pb != null){
                    mImageLoaderWrapper.init(mContext).display(holder.imgView,pb.url, ImageLoaderWrapper.DisplayOption.imageOption());
                }
            }
            holder.timeText.setText(bean.post_date);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                    // The bean is passed as an Intent extra under "article", so this call compiles
                    // only because ArticleBean is Serializable or Parcelable.
                    intent.putExtra("article",bean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.common_load_more_layout)
        LinearLayout loadMoreLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * ArticleListAdapter$ArticalHolder$$ViewBinder, which needs them package-private.
     */
    class ArticalHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.article_item_img)
        ImageView imgView;
        @Bind(R.id.article_item_title_text)
        TextView titleText;
        @Bind(R.id.article_item_content_text)
        TextView contentText;
        @Bind(R.id.artical_item_time_text)
        TextView timeText;

        public ArticalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
