/*
 * Renders an article detail screen as a RecyclerView list built from LayoutInfo entries. Each
 * entry's type picks a holder kind in onCreateContentItemViewHolder, and
 * onBindContentItemViewHolder dispatches on the holder's class to a bind method that casts
 * entry.bean to the matching bean. Rows cover title and text, author, images, an HTML body in an
 * X5WebView that sizes itself through a JavaScript bridge, a praise/share bar, comment heads and
 * comments, recommended articles and a shop card. Taps go to listeners set by the owner and are
 * skipped when a listener is null, while profile, image and link navigation start straight from
 * mContext.
 */
package com.landario.app.toutiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebSettings;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.CommentItemAdapter;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.bean.Article;
import com.landario.app.bean.ArticleCommentHead;
import com.landario.app.bean.ArticlePicBean;
import com.landario.app.bean.ArticleShareAndPraise;
import com.landario.app.bean.ArticleShopBean;
import com.landario.app.bean.ArticleText;
import com.landario.app.bean.ArticleTitle;
import com.landario.app.bean.ArticleUser;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.CommentHolder;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.ImageTextFloor;
import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.utils.WwmImageSpan;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.CustomLinkMovementMethod;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.x5web.WebViewResizeJavaScriptFunction;
import com.landario.app.x5web.X5WebView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * No header or footer holders are created here, and their bind hooks do nothing; every row is a
 * content row keyed by LayoutInfo.type.
 */
public class ToutiaoArticleAdapter extends HeaderFooterRecyclerViewAdapter<Object, LayoutInfo, Object> {

    /**
     * Receives reply (tap) and delete (long-press) events for top-level comments, and is also
     * handed to each comment's child-reply adapter.
     */
    private CommentOnClickListener mCommentOnClickListener;

    public void setPraiseCommentClickListener(PraiseCommentClickListener praiseCommentClickListener) {
        mPraiseCommentClickListener = praiseCommentClickListener;
    }

    /**
     * Receives taps on a comment's praise text; the view passed carries the comment bean as its
     * tag.
     */
    private PraiseCommentClickListener mPraiseCommentClickListener;

    /**
     * Receives praise and share taps from the article's praise/share bar. The praise view carries
     * the ArticleShareAndPraise bean as its tag and the share view carries share.bean.
     */
    private PraiseCommentShareClickListener mPraiseCommentShareClickListener;

    public CommentOnClickListener getCommentOnClickListener() {
        return mCommentOnClickListener;
    }

    public void setCommentOnClickListener(CommentOnClickListener commentOnClickListener) {
        mCommentOnClickListener = commentOnClickListener;
    }

    private boolean isRefresh;

    @Override
    public void refreshContentList(List<LayoutInfo> contentList) {
        isRefresh = true;
        super.refreshContentList(contentList);

    }

    public void setPraiseCommentShareClickListener(PraiseCommentShareClickListener praiseCommentShareClickListener) {
        mPraiseCommentShareClickListener = praiseCommentShareClickListener;
    }

    public void setFollowClickListener(FollowClickListener followClickListener) {
        mFollowClickListener = followClickListener;
    }

    /**
     * Receives taps on the author row's follow text; the view passed carries the author entity as
     * its tag.
     */
    FollowClickListener mFollowClickListener;
    /**
     * Receives taps on a shop card's follow text, which is wired only while the shop is not
     * followed.
     */
    private OnShopFollowClickListener mOnShopFollowClickListener;

    public void setOnFollowClickListener(OnShopFollowClickListener onFollowClickListener) {
        mOnShopFollowClickListener = onFollowClickListener;
    }

    /**
     * Compared with each comment's uid to add the author badge, and passed on to child-reply
     * adapters when non-empty.
     */
    private String autherId;

    public void setAutherId(String autherId) {
        this.autherId = autherId;
    }

    public ToutiaoArticleAdapter(Context context) {
        super(context);
    }

    /**
     * Row kinds by type: 1 title, 2 author, 3 text, 4 image, 5 praise/share bar, 6 comment head, 7
     * comment, 8 hot-comment head, 9 HTML body, 10 recommend head, 11 recommended article, 12 shop
     * card.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return mContentList.get(position).type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type outside 1 to 12, so the content list is expected to hold only
        // those types.
        RecyclerView.ViewHolder holder = null;
        // A fresh LayoutParams is made per call, so the per-type margin changes below never reach
        // other rows. The default is full width, wrap height and 15dp side margins, for example
        // 45px at density 3.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = layoutParams.leftMargin = Math.round(15 * LandaRioApplication.density);
        layoutParams.rightMargin = leftMargin;
        switch (viewType) {
            // Image rows use a bare ImageView as the item view; bindImgData later sets its height
            // from the picture's aspect ratio.
            case 4:
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                holder = new ImageHolder(imageView);
                break;
            // Title and body text share one TextView holder, and bindTextData tells them apart by
            // info.type.
            case 1:
            case 3:
                TextView textView = (TextView) View.inflate(mContext, R.layout.article_text, null);
                textView.setLayoutParams(layoutParams);
                holder = new TextHolder(textView);
                break;
            case 2:
                View userView = View.inflate(mContext, R.layout.article_user_layout, null);
                // Only the author row gets a 5dp bottom margin.
                layoutParams.bottomMargin = Math.round(5 * LandaRioApplication.density);
                userView.setLayoutParams(layoutParams);
                holder = new UserHolder(userView);
                break;
            case 5:
                View sharView = View.inflate(mContext, R.layout.toutiao_article_praise_share_layout, null);
                // This row and the comment, web, recommend-head and shop rows drop the side
                // margins and run edge to edge; text, image and recommended-article rows keep
                // them.
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                sharView.setLayoutParams(layoutParams);
                holder = new ShareAndPraiseHolder(sharView);
                break;
            case 6:
                View headView = View.inflate(mContext, R.layout.topic_detail_comment_head_item_layout, null);
                holder = new CommentHeadHolder(headView);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                holder.itemView.setLayoutParams(layoutParams);
                break;
            case 7:
                View commentview = View.inflate(mContext, R.layout.topic_detail_comment_layout, null);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                holder = new CommentHolder(commentview);
                holder.itemView.setLayoutParams(layoutParams);
                break;
            case 8:
                View commentHeadView = View.inflate(mContext, R.layout.comment_head_layout, null);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                holder = new HotCommentHeadHolder(commentHeadView);
                holder.itemView.setLayoutParams(layoutParams);
                break;
            case 9:
                View webView = View.inflate(mContext, R.layout.browse_view, null);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                // The web row starts at parent height until the page reports its content height
                // through the resize bridge or the load-finish fallback in bindBrowseData.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                webView.setLayoutParams(layoutParams);
                holder = new BrowseHolder(webView);
                break;
            case 10:
                View recomendView = View.inflate(mContext, R.layout.article_recommend_head_layout, null);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                // The recommend head has a fixed 35dp height, for example 105px at density 3.
                layoutParams.height = Math.round(35 * LandaRioApplication.density);
                recomendView.setLayoutParams(layoutParams);
                holder = new RecommendArticleHeadHolder(recomendView);
                break;
            case 11:
                View recomendArticleView = View.inflate(mContext, R.layout.article_recommend_item_layout, null);
                recomendArticleView.setLayoutParams(layoutParams);
                holder = new RecommendArticleHolder(recomendArticleView);
                break;
            case 12:
                View shopArticleView = View.inflate(mContext, R.layout.article_shop_item_layout, null);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                holder = new ShopHolder(shopArticleView);
                holder.itemView.setLayoutParams(layoutParams);
                break;
        }

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The holder's class was chosen from the row type at creation, so each branch can cast
     * mContentList.get(position).bean to the bean that type carries.
     */
    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ImageHolder.class.isInstance(holder)) {
            bindImgData((ImageHolder) holder, (ArticlePicBean) mContentList.get(position).bean, position);
        } else if (holder instanceof UserHolder) {
            bindUserData((UserHolder) holder, position);
        } else if (holder instanceof ShareAndPraiseHolder) {
            bindShareAndPraiseData((ShareAndPraiseHolder) holder, position);
        } else if (holder instanceof CommentHeadHolder) {
            bindCommentHeadData((CommentHeadHolder) holder, position);
        } else if (holder instanceof CommentHolder) {
            bindCommentData((CommentHolder) holder, position);
        } else if (holder instanceof TextHolder) {
            bindTextData((TextHolder) holder, position);
        } else if (holder instanceof HotCommentHeadHolder) {
            bindHotCommentHeadData((HotCommentHeadHolder) holder, position);
        } else if (holder instanceof BrowseHolder) {
            bindBrowseData((BrowseHolder) holder, position);
        } else if (holder instanceof RecommendArticleHeadHolder) {
            // the recommend head has nothing to bind
        } else if (holder instanceof RecommendArticleHolder) {
            bindRecommendArticleData((RecommendArticleHolder) holder, position);
        } else if (holder instanceof ShopHolder) {
            // The shop card binds only when both the bean and its shop entity are non-null.
            ArticleShopBean shopBean = (ArticleShopBean) mContentList.get(position).bean;
            if (shopBean != null && shopBean.entity != null) {
                ((ShopHolder) holder).bindShop(shopBean.entity);
            }

        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A single builder is reused by every author-badged comment bind; it is cleared of text and
     * spans before each use so nothing carries over between rows.
     */
    final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Sizes the row to the picture's aspect ratio before loading, shows the default drawable, then
     * swaps in the bitmap when the load completes.
     */
    private void bindImgData(ImageHolder holder, ArticlePicBean articlePic, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.imageView.getLayoutParams();
        // Width is the screen minus the two 15dp margins, scaled by h/w. For example, a 1080px
        // screen at density 3 leaves 990, and a 600x400 picture gives 990 / 600 * 400 = 660px.
        int imgHeight = Math.round(Math.round((LandaRioApplication.screenWidth - 30 * LandaRioApplication.density)) * 1.0f / articlePic.w * articlePic.h);
        // The top margin copies the 15dp left margin set at creation.
        params.topMargin = params.leftMargin;
        params.height = imgHeight;
        holder.imageView.setLayoutParams(params);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imageView.setImageResource(R.drawable.icon_default);
        // The tag records which picture this recycled view is meant to show; the load callback
        // checks it.
        holder.imageView.setTag(articlePic);
        mImageLoaderWrapper.init(mContext).loadBitmap(articlePic.w, articlePic.h, articlePic.url, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Applies the bitmap only when it is non-null, not recycled, and the view still
                // carries this picture as its tag, so a late load for a recycled row cannot
                // overwrite a newer picture.
                if (loadedImage != null && !loadedImage.isRecycled() && holder.imageView.getTag() == articlePic) {
                    holder.imageView.setImageBitmap(loadedImage);
                }
            }
        }, null);
    }

    private void bindShareAndPraiseData(ShareAndPraiseHolder holder, int position) {
        // The 5dp top margin is set on each bind, on the params object created with the holder.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.topMargin = Math.round(5 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(layoutParams);
        final ArticleShareAndPraise share = (ArticleShareAndPraise) mContentList.get(position).bean;
        // The share button is hidden when there is nothing to share; its tag hands share.bean to
        // the share listener.
        holder.shareLayout.setVisibility(share.bean == null ? View.GONE : View.VISIBLE);
        holder.shareLayout.setTag(share.bean);
        // Zero praises show the word label instead of a count.
        holder.praiseText.setText(share.ups > 0 ? "" + share.ups : "赞");
        holder.praiseLayout.setSelected(share.ifup);
        // Read counts above 100000 are capped in the label: 250000 shows 100000+, while exactly
        // 100000 shows the number itself.
        if (share.views > 100000) {
            holder.readText.setText("阅读 100000+");
        } else {
            holder.readText.setText("阅读 " + share.views);
        }
        holder.praiseLayout.setTag(share);
        // The tap flips the bean's state and count before notifying the listener, so the listener
        // reads the updated bean through the view's tag, and later binds show the new state.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share.ifup) {
                    share.ifup = false;
                    // The count never drops below zero when a praise is taken back.
                    if (share.ups > 0) {
                        share.ups--;
                    }
                } else {
                    // The animation plays only when praising, not when un-praising.
                    AnimationUtil.playPraiseAnimation(holder.praiseImage);
                    share.ifup = true;
                    share.ups++;
                }
                holder.praiseImage.setSelected(share.ifup);
                holder.praiseText.setText(share.ups + "");
                if (mPraiseCommentShareClickListener != null) {
                    mPraiseCommentShareClickListener.onPraiseClick2(v);
                }

            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPraiseCommentShareClickListener != null) {
                    mPraiseCommentShareClickListener.onShareClick2(v);
                }
            }
        });
    }

    private void bindUserData(UserHolder holder, int position) {
        // Type 2 beans are read as Article, and the row is filled only when the bean is actually
        // an ArticleUser.
        final Article user = (Article) mContentList.get(position).bean;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The top margin matches the 15dp side margin set at creation.
        layoutParams.topMargin = layoutParams.leftMargin;
        holder.itemView.setLayoutParams(layoutParams);
        if (user instanceof ArticleUser) {
            ArticleUser au = (ArticleUser) user;
            holder.pubtimeText.setText(au.pubtime);
            if (au.entity != null) {
                // The follow text is hidden once the author is already followed.
                holder.followText.setVisibility(au.entity.ifFollow ? View.GONE : View.VISIBLE);
                holder.followText.setTag(au.entity);
                // A new listener is set on each bind; it passes the follow view, whose tag is the
                // current author entity.
                holder.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFollowClickListener != null) {
                            mFollowClickListener.onFollowClick(holder.followText);
                        }
                    }
                });
                holder.nameText.setText(au.entity.nickname);
                mImageLoaderWrapper.init(mContext).display(holder.userImg, au.entity.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                // Tapping anywhere on the row opens the author's page, with mpuid sent as the id
                // extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ToutiaoMPActivity.class);
                        intent.putExtra("id", au.entity.mpuid);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Without an entity, the recycled row is reset so it shows no earlier author and
                // has no click action.
                holder.followText.setVisibility(View.GONE);
                holder.nameText.setText("");
                holder.userImg.setImageDrawable(null);
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Size, color, spacing and margin are set on every bind because title and text rows share this
     * holder and recycled views keep earlier values.
     */
    private void bindTextData(TextHolder holder, int position) {
        LayoutInfo info = mContentList.get(position);
        String text = "";
        // Body text is 18sp, and titles override it to 24sp below; setTextSize with a plain number
        // uses sp.
        int textSize = 18;
        int color = mContext.getResources().getColor(R.color.color_323232);
        // Adds 8dp of extra line spacing on top of the normal line height, since the multiplier
        // passed below is 1.
        int lineSapcing = Math.round(8 * LandaRioApplication.density);
        switch (info.type) {
            case 1:
                text = ((ArticleTitle) info.bean).title;
                textSize = 24;
                break;
            case 3:
                text = ((ArticleText) info.bean).text;
                break;

        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.textView.getLayoutParams();
        holder.textView.setTextSize(textSize);
        holder.textView.setText(text);
        holder.textView.setTextColor(color);
        layoutParams.topMargin = layoutParams.leftMargin;
        holder.textView.setLineSpacing(lineSapcing, 1.0f);
        holder.textView.setLayoutParams(layoutParams);
        // Lets the reader select and copy the text.
        holder.textView.setTextIsSelectable(true);
    }

    /**
     * Styles the comment head as the latest-comments bar and shows an empty notice when the
     * article has no comments.
     */
    private void bindCommentHeadData(CommentHeadHolder holder, int position) {
        LayoutInfo info = mContentList.get(position);
        if (ArticleCommentHead.class.isInstance(info.bean)) {
            ArticleCommentHead bean = (ArticleCommentHead) info.bean;
            // Nothing is changed when the head bean carries no article bean.
            if (bean.bean != null) {
                final ToutiaoArticleBean articleBean = bean.bean;
                // The cast assumes headLayout sits inside a LinearLayout; its height is fixed at
                // 35dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.headLayout.getLayoutParams();
                layoutParams.height = Math.round(35 * LandaRioApplication.density);
                holder.headLayout.setLayoutParams(layoutParams);
                holder.commentNumText.setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
                holder.commentNumText.setText("最新评论");
                holder.commentNumText.setTextSize(13);
                holder.commentNumText.setTextColor(mContext.getResources().getColor(R.color.color_323232));
                holder.commentNumText.setGravity(Gravity.CENTER_VERTICAL);
                int leftMargin = Math.round(15 * LandaRioApplication.density);
                holder.commentNumText.setPadding(leftMargin, 0, 0, 0);
                // The empty text and its line show only when the comment count is zero or less.
                if (articleBean.comments > 0) {
                    holder.emptyText.setVisibility(View.GONE);
                    holder.emptyLineView.setVisibility(View.GONE);
                } else {
                    holder.emptyLineView.setVisibility(View.VISIBLE);
                    holder.emptyText.setVisibility(View.VISIBLE);
                }
                // The suspend line is hidden in every case that reaches this point.
                holder.lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one top-level comment row: avatar, name with an optional author badge, time, text with
     * emotion images, child replies, first picture and praise count.
     */
    private void bindCommentData(CommentHolder holder, int position) {
        LayoutInfo info = mContentList.get(position);
        if (CommentsFloor.class.isInstance(info.bean)) {
            final CommentsFloor floor = (CommentsFloor) info.bean;
            // All binding is skipped when the floor holds no comment.
            if (floor.comment != null) {
                holder.itemView.setClickable(true);
                holder.itemView.requestFocus();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mCommentOnClickListener) {
                            // The reply callback gets the row view and the comment, with null for
                            // the third argument.
                            mCommentOnClickListener.onCommentReply(holder.itemView, floor.comment, null);
                        }
                    }
                });
                String avatar = floor.comment.avatar;
                String avatar_corner = floor.comment.avatar_corner;
                // A comment without an honor passes an empty honor url.
                String honorUrl = floor.comment.honor != null ? floor.comment.honor.honor_image : "";
                holder.headView.setImages(avatar, honorUrl, "", avatar_corner);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (null != mCommentOnClickListener) {
                            mCommentOnClickListener.onCommentDelete(view, floor.comment, null);
                        }
                        return true;
                    }
                });
                holder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping your own avatar opens nothing; any other uid opens that user's
                        // profile.
                        if (!LandaRioApplication.uid.equals(floor.comment.uid)) {
                            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", floor.comment.uid);
                            mContext.startActivity(intent);
                        }
                    }
                });
                // comments by the article's author get an author badge after the name
                if (floor.comment != null && floor.comment.uid != null && autherId != null && autherId.equals(floor.comment.uid)) {
                    builder.clear();
                    builder.clearSpans();
                    // The four characters of the appended tag are covered by the image span. start
                    // is the username length and end is start + 4, so the badge replaces exactly
                    // that tag.
                    builder.append(floor.comment.username).append("[作者]");
                    int start = floor.comment.username.length();
                    int end = start + 4;
                    final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_zuozhe);
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    if (drawable != null) {
                        // The badge is scaled to 13dp high and keeps its aspect ratio. For
                        // example, at density 3 the height is 39px, so a 60x30 bitmap gets the
                        // factor 1.3 and becomes 78x39.
                        final int drawH = Math.round(13 * LandaRioApplication.density);
                        final float n = drawH * 1.0f / bitmap.getHeight();
                        drawable.setBounds(0, 0, Math.round(bitmap.getWidth() * n), drawH);
                    }
                    WwmImageSpan imageSpan = new WwmImageSpan(drawable, WwmImageSpan.ALIGN_CENTER);
                    builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.userNameText.setText(builder);
                } else {
                    holder.userNameText.setText(floor.comment.username);
                }

                holder.publishTimeText.setText("" + floor.comment.time);
                // The content view is hidden for null or empty content; the string built below
                // would read "null" in that case, but it is not visible.
                holder.contentText.setVisibility(TextUtils.isEmpty(floor.comment.content) ? View.GONE : View.VISIBLE);
                String commentContent = "" + floor.comment.content;
                if (!TextUtils.isEmpty("")) {
                    SpannableString ss = new SpannableString(commentContent);
                    CommentClickSpan span = new CommentClickSpan("", "#323232");
                    ss.setSpan(span, 0, "".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setListener(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String id) {
                            if (!LandaRioApplication.uid.equals(floor.comment.uid)) {
                                Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", floor.comment.uid);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    holder.contentText.setText(EmotionHelper.applyEmotionSpan(mContext, ss.toString(), false, Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                    holder.contentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
                } else {
                    // Emotion codes in the text are drawn as 14dp images aligned to the baseline.
                    holder.contentText.setText(EmotionHelper.applyEmotionSpan(mContext, commentContent, false, Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                }

                // Child replies reuse the row's existing CommentItemAdapter when there is one, so
                // recycled rows swap items instead of building a new adapter.
                if (!Tools.isListEmpty(floor.comment.conv_list)) {
                    holder.childListView.setVisibility(View.VISIBLE);
                    CommentItemAdapter adapter;
                    if (holder.childListView.getAdapter() != null) {
                        adapter = (CommentItemAdapter) holder.childListView.getAdapter();
                    } else {
                        adapter = new CommentItemAdapter(mContext);
                        holder.childListView.setAdapter(adapter);
                    }

                    // The author id is passed only when it is set.
                    if (!TextUtils.isEmpty(autherId)) {
                        adapter.setAuthorId(autherId);
                    }
                    adapter.setClickListener(mCommentOnClickListener);
                    adapter.setCurrentComment(floor.comment);
                    adapter.replaceItems(floor.comment.conv_list);
                } else {
                    // Without replies, a reused adapter is emptied before the list is hidden, so
                    // old replies cannot reappear.
                    if (holder.childListView.getAdapter() != null) {
                        ((CommentItemAdapter) holder.childListView.getAdapter()).clearItems();
                    }
                    holder.childListView.setVisibility(View.GONE);
                }

                final ArrayList<PictureEntity> pics = floor.comment.pics;
                // Only the first picture is displayed, but the whole list goes to the image
                // browser on tap.
                if (!Tools.isListEmpty(pics)) {
                    holder.contentImage.setVisibility(View.VISIBLE);
                    holder.contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BrowseImageActivity.class);
                            intent.putExtra("browse_image_list", pics);
                            // From an Activity context the browser opens with a shared-view
                            // transition fed the first picture's height and width; any other
                            // context starts it plainly.
                            if (mContext instanceof Activity) {
                                ActivityTransitionLauncher.from((Activity) mContext).setView(holder.contentImage)
                                        .setExitAnim(pics.get(0).height).setEnterAnim(pics.get(0).width)
                                        .start(intent);
                            } else {
                                mContext.startActivity(intent);
                            }

                        }
                    });
                    mImageLoaderWrapper.init(mContext).display(holder.contentImage, pics.get(0).url,
                            ImageLoaderWrapper.DisplayOption.imageOption());
                } else {
                    holder.contentImage.setVisibility(View.GONE);
                }

                holder.praiseText.requestFocus();
                holder.praiseText.setClickable(true);
                // The selected state shows whether the current user praised this comment; zero
                // praises show the word label.
                holder.praiseText.setSelected(floor.comment.ifup);
                if (floor.comment.ups > 0) {
                    holder.praiseText.setText(floor.comment.ups + "");
                } else {
                    holder.praiseText.setText("赞");
                }

                // The comment travels on the view's tag to the praise listener. Unlike the article
                // praise bar, nothing here changes the count.
                holder.praiseText.setTag(floor.comment);
                holder.praiseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mPraiseCommentClickListener) {
                            mPraiseCommentClickListener.onPraiseClick(v);
                        }
                    }
                });

            }
        }
    }

    /**
     * Web view from the most recently bound HTML row, returned by getX5WebView; null until such a
     * row binds.
     */
    private X5WebView mX5WebView;

    /**
     * Loads the article's HTML into the row's web view and sizes the row to the page. When the
     * page finishes, script reports the body height to the Android bridge, which sets the row
     * height in density-scaled pixels.
     */
    private void bindBrowseData(final BrowseHolder holder, int position) {
        Logger.error("bindBrowseData ------ ");
        LayoutInfo info = mContentList.get(position);
        holder.itemView.requestFocus();
        mX5WebView = holder.webView;
        // Only ArticleText beans load; any other bean leaves the web view as it was.
        if (info.bean instanceof ArticleText) {
            ArticleText bean = (ArticleText) info.bean;
            holder.webView.getSettings().setDefaultTextEncodingName("utf-8");
            holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            holder.webView.setVerticalScrollBarEnabled(false);
            holder.webView.setVerticalScrollbarOverlay(false);
            holder.webView.setHorizontalScrollBarEnabled(false);
            holder.webView.setHorizontalScrollbarOverlay(false);
            // The bridge is added before loadDataWithBaseURL so the page script can call it under
            // the name Android.
            holder.webView.addJavascriptInterface(new WebViewResizeJavaScriptFunction() {
                @Override
                @JavascriptInterface
                public void resize(final float height) {
                    // Bridge calls may arrive off the UI thread, so the layout change goes through
                    // runOnUiThread, and with a non-Activity context the height is never applied.
                    // For example, a height of 1200 at density 3 gives 3600px.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.webView.getLayoutParams();
                                layoutParams.height = Math.round(height * LandaRioApplication.density);
                                holder.webView.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }
            }, "Android");
            holder.webView.setLoadFinishListener(new X5WebView.LoadFinishListener() {
                // A new listener is set on every bind, so this flag starts false for each load.
                private boolean pageFinished;

                @Override
                public void onLoadFinish() {
                    // Until the page-finished callback has fired, a load finish falls back to
                    // wrap_content height; after it fires, the script's measurement decides the
                    // height.
                    if (!pageFinished) {
                        holder.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.webView.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                holder.webView.setLayoutParams(layoutParams);
                            }
                        });
                    }

                }

                @Override
                public void onPageFinished() {
                    pageFinished = true;
                    // Asks the page for its body height; the value comes back through the resize
                    // bridge.
                    holder.webView.loadUrl("javascript:Android.resize(document.body.getBoundingClientRect().height)");
                }
            });
            // Loads the body text as UTF-8 HTML with no base URL.
            holder.webView.loadDataWithBaseURL(null, bean.text, "text/html", "utf-8", null);
        }

    }

    /**
     * Shows only ImageTextFloor beans: the title, an optional thumbnail, and a tap that opens the
     * article through an app link.
     */
    void bindRecommendArticleData(final RecommendArticleHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        // Rows with no entry or no bean are left unbound.
        if (layoutInfo == null || layoutInfo.bean == null)
            return;
        LayoutFloor floor = layoutInfo.bean;
        if (floor instanceof ImageTextFloor) {
            final ImageTextFloor itFloorBean = (ImageTextFloor) floor;
            holder.nameText.setText(itFloorBean.title);
            if (itFloorBean.pic != null) {
                mImageLoaderWrapper.init(mContext).display(holder.articleImg, itFloorBean.pic.url, ImageLoaderWrapper.DisplayOption.thumbnailOption(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Center-crop is applied only once the thumbnail has loaded.
                                holder.articleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itFloorBean.pid is passed as the article id.
                    String tempUrl = "landario://toutiaodetail?id=" + itFloorBean.pid;
                    TransferHelper.openLink(mContext, tempUrl);
                }
            });
        }
    }

    public X5WebView getX5WebView() {
        return mX5WebView;
    }

    /**
     * The hot-comment head only shows a fixed label.
     */
    private void bindHotCommentHeadData(HotCommentHeadHolder holder, int position) {
        holder.nameText.setText("热门评论");
    }

    /**
     * The item view is itself the ImageView, so no lookup is needed.
     */
    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * The item view is itself the TextView inflated from article_text.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.article_user_img)
        RoundedImageView userImg;

        @Bind(R.id.article_user_name_text)
        TextView nameText;

        @Bind(R.id.article_puttime_text)
        TextView pubtimeText;

        @Bind(R.id.artical_follow_text)
        TextView followText;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ShareAndPraiseHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.praise_layout)
        LinearLayout praiseLayout;

        @Bind(R.id.praise_image)
        ImageView praiseImage;

        @Bind(R.id.praise_text)
        TextView praiseText;

        @Bind(R.id.share_layout)
        LinearLayout shareLayout;

        @Bind(R.id.read_layout)
        LinearLayout readLayout;

        @Bind(R.id.read_text)
        TextView readText;

        public ShareAndPraiseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CommentHeadHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.comment_item_head_layout)
        LinearLayout headLayout;

        @Bind(R.id.topic_item_msg_count_text)
        TextView commentNumText;

        @Bind(R.id.topic_detail_comment_empty_text)
        TextView emptyText;

        @Bind(R.id.suspend_comment_line_view)
        View lineView;

        @Bind(R.id.comment_line_view)
        View emptyLineView;

        public CommentHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * webView stays null unless the item view itself is an X5WebView.
     */
    class BrowseHolder extends RecyclerView.ViewHolder {

        X5WebView webView;

        public BrowseHolder(View itemView) {
            super(itemView);
            if (itemView instanceof X5WebView) {
                webView = (X5WebView) itemView;
            }
        }
    }

    class HotCommentHeadHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.comment_head_name_text)
        TextView nameText;

        public HotCommentHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a static header with nothing to bind.
     */
    class RecommendArticleHeadHolder extends RecyclerView.ViewHolder {

        public RecommendArticleHeadHolder(View itemView) {
            super(itemView);
        }
    }

    class RecommendArticleHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.article_item_name)
        TextView nameText;

        @Bind(R.id.article_item_img)
        ImageView articleImg;

        public RecommendArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shop card with avatar, name, credit level, sales info, follow button and a horizontal strip
     * of product images.
     */
    class ShopHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_img)
        ImageView headImg;

        @Bind(R.id.usr_name_text)
        TextView nameText;

        @Bind(R.id.mic_auction_detail_credit)
        CreditView creditView;

        @Bind(R.id.article_shop_info_text)
        TextView infoText;

        @Bind(R.id.article_shop_follow_text)
        TextView followText;

        @Bind(R.id.article_shop_recycler_view)
        RecyclerView imgRecyclerView;

        public ShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            productList = new ArrayList<>();
        }

        /**
         * A list owned by this holder, reused across binds as the product strip's data.
         */
        ArrayList<Object> productList;

        public void bindShop(final ShopInfoEntity shop) {

            // Tapping the card opens the shop through an app link keyed by the shop uid.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tempUrl = "landario://shop?id=" + shop.uid;
                    TransferHelper.openLink(mContext, tempUrl);
                }
            });
            // Uses the factory's loader rather than mImageLoaderWrapper; center-crop applies once
            // the avatar has loaded.
            ImageLoaderFactory.getInstance().init(mContext).display(headImg, shop.avatar, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (headImg != null) {
                        headImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
            nameText.setText(shop.shopname);
            creditView.setLevel(shop.creditLv);
            // Sales and five-star counts are passed as strings into the article_shop_info string
            // resource.
            infoText.setText(mContext.getString(R.string.article_shop_info, shop.sales + "", shop.fivestar + ""));
            // isfollow 0 means not followed and shows 关注 with a listener. Any other value shows
            // 已关注 and clears the listener, so a recycled card cannot fire it.
            followText.setText(shop.isfollow == 0 ? "关注" : "已关注");
            if (shop.isfollow == 0) {
                followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnShopFollowClickListener != null) {
                            mOnShopFollowClickListener.onShopFollowClick(v);
                        }
                    }
                });
            } else {
                followText.setOnClickListener(null);
            }

            // The layout manager and adapter are created once per strip and reused on later binds.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) imgRecyclerView.getLayoutManager();
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                imgRecyclerView.setLayoutManager(linearLayoutManager);
            }

            ImageAdapter adapter = (ImageAdapter) imgRecyclerView.getAdapter();
            if (adapter == null) {
                // Sizes items so five fit after 60dp of spacing. For example, a 1080px screen at
                // density 3 gives round(900) / 5 = 180px; the gap is 10dp.
                int itemWidth = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density) / 5;
                int space = Tools.dpToPx(mContext, 10);
                adapter = new ImageAdapter(mContext, itemWidth, space, true);
                imgRecyclerView.setAdapter(adapter);
            }
            if (productList == null) {
                productList = new ArrayList<>();
            }
            // The list is cleared and refilled on each bind so a recycled card shows only this
            // shop's products; null products give an empty strip.
            productList.clear();
            if (shop.products != null) {
                productList.addAll(shop.products);
            }
            adapter.refreshContentList(productList);
        }
    }

    /**
     * Callback for taps on a comment's praise text.
     */
    public interface PraiseCommentClickListener {
        void onPraiseClick(View view);
    }

    /**
     * Callback for taps on the author row's follow text.
     */
    public interface FollowClickListener {
        void onFollowClick(View view);
    }

    /**
     * Callback for taps on a shop card's follow text.
     */
    public interface OnShopFollowClickListener {
        void onShopFollowClick(View view);
    }
}
