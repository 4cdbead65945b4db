/*
 * Turns a list of layout items into comment rows for a RecyclerView, with one load-more footer and
 * no header holders built. Each item's type field picks the holder created, and binding branches
 * on the holder's class, wiring the image loader and the click listeners into plain comment rows.
 * Listeners are stored through chainable setters and reach a holder only when it is bound.
 */
package com.landario.app.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.bean.LayoutInfo;
import com.landario.app.holder.CommentHolder;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.topic.holder.CommentHeadHolder;
import com.landario.app.topic.holder.HotCommentHeadHolder;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class TopicCommentAdapter extends HeaderFooterRecyclerViewAdapter<Object, LayoutInfo, Object> {

    private CommentOnClickListener commentClickListener;

    private OnCommentPraiseClickListener praiseClickListener;

    private LoadMoreView loadMoreView;

    public TopicCommentAdapter(Context context) {
        super(context);
    }

    /**
     * The view type comes straight from the item, so each item's type must be one of the values
     * handled when holders are created.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return mContentList.get(position).type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {

        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Full width and wrapped height are applied to every holder built, replacing whatever
        // layout params the inflated view carried.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // 5: comment head, 6: comment, 7: hot comment head
        switch (contentViewType) {
            case 5:
                viewHolder = new CommentHeadHolder(CommentHeadHolder.inflateView(mContext));
                break;
            case 6:
                viewHolder = new CommentHolder(CommentHolder.inflateView(mContext));
                break;
            case 7:
                viewHolder = new HotCommentHeadHolder(HotCommentHeadHolder.inflateView(mContext));
                break;

        }
        // Any type other than 5, 6 or 7 leaves the holder null, and it is returned as is.
        if (viewHolder != null) {
            viewHolder.itemView.setLayoutParams(params);
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        // The footer view is built once and reused, so every footer holder wraps the same
        // LoadMoreView.
        if (loadMoreView == null)
            loadMoreView = new LoadMoreView(mContext);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int contentPosition) {
        // A holder matching more than one class takes the first matching branch; one matching none
        // is left unbound.
        if (holder instanceof HotCommentHeadHolder) {
            ((HotCommentHeadHolder) holder).bindInfo(mContentList.get(contentPosition));
        } else if (holder instanceof CommentHeadHolder) {
            ((CommentHeadHolder) holder).bindInfo(mContentList.get(contentPosition));
        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).setImageLoader(mImageLoaderWrapper).setCommentClickListener(commentClickListener).setPraiseClickListener(praiseClickListener).bindComment(mContentList.get(contentPosition));
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {

    }

    @Override
    protected int getFooterItemCount() {
        // The footer row is always counted, even when the content list is empty.
        return 1;
    }

    /**
     * Null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public TopicCommentAdapter setCommentClickListener(CommentOnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
        return this;
    }

    public TopicCommentAdapter setPraiseClickListener(OnCommentPraiseClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
        return this;
    }
}
