/*
 * Feeds a RecyclerView with product comments framed by header rows and a single load-more footer.
 * Header entries that are CreditBean become credit cards with a level, points and a link; any
 * other header becomes a fixed-height bar whose filter toggle lives in creditFilterChecked and is
 * reported through OnCreditFilterClickListener. Each comment row shows the avatar, name, linked
 * product image, rating, text, a three-column picture grid that opens BrowseImageActivity, the
 * time, and either a reply link or the seller's reply. The owner sets replyEnabled and the two
 * listeners, and reaches the footer through getLoadMoreView.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.CreditBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.ProductCommentBean;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.LoadMoreView;

/**
 * 产品评论适配器
 */
public class CommentListAdapter extends HeaderFooterRecyclerViewAdapter<Object, ProductCommentBean, Object> {


    /**
     * Created on the first footer request and kept afterwards, so getLoadMoreView returns the same
     * view the footer holder wraps; it is null until then.
     */
    LoadMoreView loadMoreView;

    private OnCommentReplyClickListener commentReplyClickListener;
    private OnCreditFilterClickListener creditFilterClickListener;
    /**
     * Kept in the adapter rather than the view, so a recycled HeadHolder shows the filter in the
     * state the user last left it.
     */
    private boolean creditFilterChecked;
    private boolean replyEnabled;

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Type 1 marks a CreditBean header and selects CreditHolder below; every other header
        // object gives type 0 and a HeadHolder.
        if (mHeaderList.get(position) instanceof CreditBean) return 1;
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder headerHolder;
        if (viewType == 1) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View headerView = View.inflate(mContext, R.layout.credit_head_list_layout, null);
            headerHolder = new CreditHolder(headerView);
            headerHolder.itemView.setLayoutParams(params);
        } else {
            // 40dp converted to pixels and rounded; at density 2.0 the filter bar is 80px tall.
            int headerHeight = Math.round(LandaRioApplication.density * 40);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            View headerView = View.inflate(mContext, R.layout.comment_credit_list_head_layout, null);
            headerHolder = new HeadHolder(headerView);
            headerHolder.itemView.setLayoutParams(layoutParams);

        }
        return headerHolder;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        // Footer height is 50dp, e.g. 150px at density 3.0; the params are applied on every call
        // because the same LoadMoreView instance is reused.
        int height = Math.round(LandaRioApplication.density * 50);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        loadMoreView.setLayoutParams(layoutParams);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.prd_comment_item_layout, null);
        return new ContentHolder(itemView);
    }

    /**
     * Dispatches on the holder's class, so the header object at a CreditHolder's position is
     * expected to be a CreditBean.
     */
    @Override
    protected void onBindHeaderItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (CreditHolder.class.isInstance(holder)) {
            CreditHolder creditHolder = (CreditHolder) holder;
            final CreditBean creditBean = (CreditBean) mHeaderList.get(position);
            creditHolder.creditView.setLevel(creditBean.creditLv);
            creditHolder.numText.setText(creditBean.creditPoints);
            creditHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransferHelper.openLink(mContext, creditBean.url);
                }
            });
        } else if (HeadHolder.class.isInstance(holder)) {
            final HeadHolder headHolder = (HeadHolder) holder;
            // Selection is restored from the adapter flag, so recycled header views show the
            // current filter state.
            headHolder.creditText.setSelected(creditFilterChecked);
            headHolder.creditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag and the selected state flip before the listener runs, so the
                    // listener sees the new state on the anchor view.
                    creditFilterChecked = !creditFilterChecked;
                    headHolder.creditText.setSelected(creditFilterChecked);
                    if (creditFilterClickListener != null)
                        creditFilterClickListener.onCreditFilterClick(headHolder.creditText);
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ContentHolder.class.isInstance(holder)) {
            bindContentItem((ContentHolder) holder, position);
        }
    }

    /**
     * Fills one comment row from mContentList at index i; each optional part is set or cleared in
     * both cases, because the holder may still carry a previously bound comment.
     */
    private void bindContentItem(final ContentHolder holder, final int i) {
        final ProductCommentBean comment = mContentList.get(i);
        mImageLoaderWrapper.init(mContext).display(holder.headImg, comment.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
        holder.userNameText.setText(comment.username);

        // With no product, the image and its click are cleared so a recycled row neither shows nor
        // opens the previous comment's product.
        if (comment.product != null) {
            mImageLoaderWrapper.init(mContext).display(holder.rightImg, comment.product.image, ImageLoaderWrapper.DisplayOption.defaultOption());
            holder.rightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, comment.product.url);
                }
            });
        } else {
            holder.rightImg.setImageDrawable(null);
            holder.rightImg.setOnClickListener(null);
        }

        holder.ratingBar.setRating(comment.stars);//星标
        holder.contentText.setText(comment.content);

        // The grid is hidden when there are no pictures, but bindImages still runs and trims the
        // grid's children to the picture count.
        holder.imgLayout.setVisibility(Tools.isListEmpty(comment.pics) ? View.GONE : View.VISIBLE);
        bindImages(i, holder.imgLayout);

        holder.timeText.setText(comment.time);

        //回复
        holder.replyText.setVisibility(replyEnabled && TextUtils.isEmpty(comment.reply) ? View.VISIBLE : View.GONE);
        // The link shows only when replies are enabled and no reply exists; the click re-checks
        // replyEnabled and the listener, so later changes apply without rebinding.
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyEnabled && commentReplyClickListener != null)
                    commentReplyClickListener.onCommentReplyClick(holder.replyText, comment);
            }
        });

        // The box shows only for a non-empty reply, but its text is always rebuilt, so a hidden
        // box holds no stale reply.
        holder.replyLayout.setVisibility(TextUtils.isEmpty(comment.reply) ? View.GONE : View.VISIBLE);
        // Only the seller-reply label is coloured: the span runs from 0 to the label length, 5
        // characters, so a reply "OK" gets color_323232 on the first five characters only; a null
        // reply leaves just the label.
        SpannableStringBuilder content = new SpannableStringBuilder();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232));
        content.append("卖家回复：");
        content.append(comment.reply == null ? "" : comment.reply);
        content.setSpan(colorSpan, 0, "卖家回复：".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.replyContentText.setText(content);
        holder.replyTimeText.setText(comment.replytime);
    }


    /**
     * 绑定评论图片
     */
    private void bindImages(final int itemIndex, GridLayout layout) {
        // Reconciles the grid's child count with the picture count first, so a recycled grid
        // reuses its existing image views.
        final ProductCommentBean comment = mContentList.get(itemIndex);
        int total = comment.pics.size();
        int childCount = layout.getChildCount();
        // Screen width less 100dp, split into three square cells: at 1080px and density 3.0, 1080
        // - 300 = 780px, so each cell is 260px a side.
        final int width = LandaRioApplication.screenWidth - Math.round(100 * LandaRioApplication.density);

        // Views change only at the end: 5 pictures with 2 children adds views at indexes 2, 3 and
        // 4; 1 picture with 4 children removes indexes 3, 2 and 1 in that order.
        if (total > childCount) {
            int addCount = total - childCount;
            for (int i = 0; i < addCount; i++) {
                RoundedImageView imageView = new RoundedImageView(mContext);
                imageView.setCornerRadius(0, 0, 0, 0);
                layout.addView(imageView, childCount + i);
            }
        } else if (total < childCount) {
            int removeCount = childCount - total;
            for (int i = 1; i <= removeCount; i++) {
                layout.removeViewAt(childCount - i);
            }
        }

        int addedWidth = width / 3;
        // A 10dp gap used as every cell's top margin and as the right margin of the first two
        // columns.
        final int addMargin = Math.round(LandaRioApplication.density * 10);
        for (int i = 0; i < total; i++) {
            final RoundedImageView image = ((RoundedImageView) layout.getChildAt(i));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            // The cast relies on each child having been added to this GridLayout; the params are
            // edited in place and applied by setLayoutParams below.
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = addedWidth;
            layoutParams.height = layoutParams.width;
            layoutParams.topMargin = addMargin;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BrowseImageActivity.class);
                    intent.putExtra("current", position);
                    intent.putExtra("browse_image_list", comment.pics);
                    // Only an Activity starts the transition from the tapped image, passing that
                    // picture's height and width; any other context starts the browser directly.
                    if (mContext instanceof Activity) {
                        ActivityTransitionLauncher.from((Activity) mContext)
                                .setView(image)
                                .setExitAnim(comment.pics.get(position).height)
                                .setEnterAnim(comment.pics.get(position).width)
                                .start(intent);
                    } else {
                        mContext.startActivity(intent);
                    }
                }
            });
            // Indexes 2, 5, 8 and so on end a row of three and get no right margin; e.g. cell 4
            // gets 10dp, cell 5 none.
            if ((i % 3) == 2) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = addMargin;
            }
            image.setLayoutParams(layoutParams);
            PictureEntity pictureEntity = comment.pics.get(i);
            mImageLoaderWrapper.init(mContext).display(image, pictureEntity.url, ImageLoaderWrapper.DisplayOption.defaultOption().setAsBitmap(true));
        }
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setCommentReplyClickListener(OnCommentReplyClickListener commentReplyClickListener) {
        this.commentReplyClickListener = commentReplyClickListener;
    }

    public void setCreditFilterClickListener(OnCreditFilterClickListener creditFilterClickListener) {
        this.creditFilterClickListener = creditFilterClickListener;
    }

    /**
     * Applies to link visibility on the next bind, and at once to clicks on links already shown.
     */
    public void setReplyEnabled(boolean replyEnabled) {
        this.replyEnabled = replyEnabled;
    }

    // 按信用等级排序筛选点击
    public interface OnCreditFilterClickListener {
        /**
         * Receives the header's credit text view, whose selected state already shows the new
         * filter state.
         */
        void onCreditFilterClick(View anchorView);
    }

    public interface OnCommentReplyClickListener {
        /**
         * Receives the tapped reply link and the comment that row was bound to.
         */
        void onCommentReplyClick(View clickedView, ProductCommentBean bean);
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_img)
        RoundedImageView headImg;
        @Bind(R.id.right_image)
        ImageView rightImg;
        @Bind(R.id.user_name_text)
        TextView userNameText;
        @Bind(R.id.comment_rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.content_text)
        TextView contentText;
        @Bind(R.id.img_parent_layout)
        GridLayout imgLayout;
        @Bind(R.id.comment_time_text)
        TextView timeText;
        @Bind(R.id.comment_reply_text)
        TextView replyText;
        @Bind(R.id.comment_reply_layout)
        LinearLayout replyLayout;
        @Bind(R.id.comment_reply_content_text)
        TextView replyContentText;
        @Bind(R.id.comment_reply_time_text)
        TextView replyTimeText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.credit_text)
        TextView creditText;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CreditHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.comment_credit_view)
        CreditView creditView;
        @Bind(R.id.comment_credit_num)
        TextView numText;

        public CreditHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        LoadMoreView loadMoreView;

        public FooterHolder(LoadMoreView itemView) {
            super(itemView);
            this.loadMoreView = itemView;
        }
    }


}
