/*
 * Feeds a topic detail screen's RecyclerView from three lists kept by
 * HeaderFooterRecyclerViewAdapter: header rows, content rows and one footer row. Header rows are
 * LayoutInfo items whose numeric type picks a holder class. Their bean, such as a user floor,
 * media floor, praise floor or honor record floor, is read by a matching bind method. Content rows
 * are either recommended TopicBean cards or String section labels, told apart by runtime class.
 * The footer is a single LoadMoreView that is created once and reused. Listeners are stored
 * through chained setters before rows are bound, and click handlers forward to them. The last
 * bound media holder is kept so that stopVideo can stop playback later.
 */
package com.landario.app.topic.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MentionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.CommentHolder;
import com.landario.app.holder.FooterHolder;
import com.landario.app.holder.TextHolder;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.ImageFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.app.layoutinfo.TopicContentFloor;
import com.landario.app.layoutinfo.TopicFloor;
import com.landario.app.layoutinfo.UsrInfoFloor;
import com.landario.app.layoutinfo.ViewsFloor;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.midier.modle.DataBean;
import com.landario.app.midier.modle.HonorRecorFloor;
import com.landario.app.midier.modle.HonorRecordBean;
import com.landario.app.topic.holder.CommentHeadHolder;
import com.landario.app.topic.holder.CommentLookMoreHolder;
import com.landario.app.topic.holder.ContentHolder;
import com.landario.app.topic.holder.HonorRecordHolder;
import com.landario.app.topic.holder.HonorRecordTitleHolder;
import com.landario.app.topic.holder.HotCommentHeadHolder;
import com.landario.app.topic.holder.MediaHolder;
import com.landario.app.topic.holder.PraiseHolder;
import com.landario.app.topic.holder.TopicRecommendHolder;
import com.landario.app.topic.holder.UsrHeadHolder;
import com.landario.app.topic.holder.ViewLineHolder;
import com.landario.app.topic.holder.ViewsHolder;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.utils.VoteColorUtils;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;

/**
 * @描述: 主题详情页adapter
 */
public class TopicDetailAdapter extends HeaderFooterRecyclerViewAdapter<LayoutInfo, Object, Object> {


    /**
     * View types for content rows; header types come straight from LayoutInfo.type and use the
     * separate values handled in onCreateHeaderItemViewHolder.
     */
    public static final int ITEM_TYPE_TOPIC_CONTENT = 20;
    public static final int ITEM_TYPE_TOPIC_TEXT = 21;
    /**
     * Returned by getContentItemViewType for any content object that is neither a TopicBean nor a
     * String.
     */
    public static final int ITEM_TYPE_TOPIC_RECOMMEND = 30;

    /**
     * Separate copy of the constructor context; only bindHonorRecord reads it, while the other
     * bind methods use the base class's mContext.
     */
    private Context context;
    /**
     * Created on the first call to onCreateFooterItemViewHolder and reused after that, so
     * getLoadMoreView returns null until the footer holder has been created.
     */
    private LoadMoreView loadMoreView;
    /**
     * Called from the follow button in the user header; the view it receives carries the
     * UsrInfoFloor as its tag.
     */
    OnFocusClickListener focusClickListener;

    /**
     * Holder most recently passed to bindMedia; stopVideo acts only on this holder's video view.
     */
    private MediaHolder mediaHolder;

    /**
     * Package-visible listener fields set through the chained setters; the click handlers in this
     * class check each for null, so an unset listener makes its click do nothing.
     */
    OnImageClickListener onImageClickListener;
    PraiseCommentShareClickListener praiseCommentShareClickListener;
    PraiseNumClickListener praiseNumClickListener;
    VoteItemClickListener voteItemClickListener;
    OnCommentPraiseClickListener<CommentsFloor> commentPraiseClickListener;

    private CommentOnClickListener commentClickListener;


    /**
     * Passed to every CommentHolder through setCurrentUid when a comment row is bound.
     */
    private String sourceTag;

    /**
     * Overwritten by bindVoteProgress with the floor of the vote row bound most recently; stays
     * null until a topic with votes has been bound.
     */
    public PraiseFloor praiseFloor;

    public interface OnImageClickListener {
        /**
         * position is the header position of the media row, as passed from bindMedia.
         */
        public void onImageClick(View view, int position);
    }

    public interface PraiseNumClickListener {
        /**
         * Fired when the more text is tapped; it only appears once the topic has ten or more
         * likers.
         */
        public void onPraiseNumClick();
    }

    public interface OnFocusClickListener {
        /**
         * view is the follow text view, whose tag holds the UsrInfoFloor of the author being
         * followed.
         */
        public void onFocusClick(View view);
    }

    public interface VoteItemClickListener {
        /**
         * Fired only while topic.ifup is false; view is the tapped option background, tagged with
         * its VoteBean.
         */
        public void onVoteItemClick(View view, PraiseFloor floor);
    }


    /**
     * The same context goes to the base class, which exposes it as mContext.
     */
    public TopicDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Type is copied from the LayoutInfo, so it must match one of the cases in
        // onCreateHeaderItemViewHolder, or that method returns a null holder.
        return mHeaderList.get(position).type;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // The row type is chosen by the object's runtime class: TopicBean gives a recommend card,
        // String gives a text label, and anything else gives ITEM_TYPE_TOPIC_RECOMMEND.
        Object object = mContentList.get(position);
        if (object instanceof TopicBean) {
            return ITEM_TYPE_TOPIC_CONTENT;
        } else if (object instanceof String) {
            return ITEM_TYPE_TOPIC_TEXT;
        } else {
            return ITEM_TYPE_TOPIC_RECOMMEND;
        }
    }

    @Override
    protected int getFooterItemCount() {
        // There is always exactly one footer row, the load-more view.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Every header row is full width and wraps its content unless its case below sets a fixed
        // height in pixels from screen density.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new UsrHeadHolder(UsrHeadHolder.inflateView(mContext));
                break;
            case 2:
                viewHolder = new MediaHolder(MediaHolder.inflateView(mContext));
                break;
            case 3:
                viewHolder = new ContentHolder(ContentHolder.inflateView(mContext));
                break;
            case 4:
                viewHolder = new PraiseHolder(PraiseHolder.inflateView(mContext));
                break;
            case 5:
                viewHolder = new CommentHeadHolder(CommentHeadHolder.inflateView(mContext));
                break;
            case 6:
                viewHolder = new CommentHolder(CommentHolder.inflateView(mContext));
                break;
            case 7:
                viewHolder = new HotCommentHeadHolder(HotCommentHeadHolder.inflateView(mContext));
                break;
            case 8:
                viewHolder = new CommentLookMoreHolder(CommentLookMoreHolder.inflateView(mContext));
                // Fixed rows are sized in dp times density, e.g. at density 3.0 the 50dp rows
                // become 150 px and the 10dp separator becomes 30 px.
                layoutParams.height = Math.round(50 * LandaRioApplication.density);
                break;
            case 15:
                viewHolder = new HonorRecordTitleHolder(HonorRecordTitleHolder.inflateView(mContext));
                layoutParams.height = Math.round(50 * LandaRioApplication.density);
                break;
            case 16:
                viewHolder = new HonorRecordHolder(HonorRecordHolder.inflateView(mContext));
                layoutParams.height = Math.round(50 * LandaRioApplication.density);
                break;
            case 17:
                viewHolder = new ViewsHolder(ViewsHolder.inflateView(mContext));
                layoutParams.height = Math.round(50 * LandaRioApplication.density);
                break;
            case 18:
                viewHolder = new ViewLineHolder(ViewLineHolder.inflateView(mContext));
                layoutParams.height = Math.round(10 * LandaRioApplication.density);
                break;
            default:
                break;
        }

        // Unknown header types leave viewHolder null, and the null guard skips setting params on a
        // holder that does not exist.
        if (viewHolder != null) {
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Content rows get a 10dp left margin; at density 2.0 this is 20 px.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        final int leftMargin = Math.round(10 * LandaRioApplication.density);
        layoutParams.leftMargin = leftMargin;
        switch (viewType) {
            case ITEM_TYPE_TOPIC_CONTENT:
                // The recommend card's top margin is the same 10dp as its left margin.
                layoutParams.topMargin = layoutParams.leftMargin;
                viewHolder = new TopicRecommendHolder(TopicRecommendHolder.inflateView(mContext));
                break;
            case ITEM_TYPE_TOPIC_TEXT:
                // Section label rows have a fixed height of 30dp with the same 10dp top margin.
                layoutParams.height = Math.round(30 * LandaRioApplication.density);
                layoutParams.topMargin = leftMargin;
                viewHolder = new TextHolder(mContext);
                break;
            default:
                break;
        }

        if (viewHolder != null) {
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer view is built once; any later footer holder wraps the same LoadMoreView
        // instance.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        RecyclerView.ViewHolder viewHolder = new FooterHolder(loadMoreView);
        final int height = Math.round(50 * LandaRioApplication.density);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        // Full span makes the footer stretch across every column when the list uses a
        // StaggeredGridLayoutManager, instead of sitting in one column beside the recommend cards.
        layoutParams.setFullSpan(true);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch reads mHeaderList at the same position and hands off by holder class;
        // HonorRecordTitleHolder and ViewLineHolder have no branch and get no per-row binding
        // here.
        if (holder instanceof UsrHeadHolder) {
            bindUsrHead((UsrHeadHolder) holder, position);
        } else if (holder instanceof ContentHolder) {
            bindContent((ContentHolder) holder, position);
        } else if (holder instanceof MediaHolder) {
            bindMedia((MediaHolder) holder, position);
        } else if (holder instanceof PraiseHolder) {
            bindPraise((PraiseHolder) holder, position);
        } else if (holder instanceof HotCommentHeadHolder) {
            LayoutInfo layoutInfo = mHeaderList.get(position);
            HotCommentHeadHolder headHolder = (HotCommentHeadHolder) holder;
            headHolder.bindInfo(layoutInfo);
        } else if (holder instanceof CommentHeadHolder) {
            LayoutInfo layoutInfo = mHeaderList.get(position);
            CommentHeadHolder headHolder = (CommentHeadHolder) holder;
            headHolder.bindInfo(layoutInfo);
        } else if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            // The loader, both listeners and the current uid are set again on every bind, so a
            // recycled CommentHolder always uses this adapter's current values before bindComment
            // runs.
            commentHolder.setImageLoader(mImageLoaderWrapper)
                    .setCommentClickListener(commentClickListener)
                    .setPraiseClickListener(commentPraiseClickListener)
                    .setCurrentUid(sourceTag)
                    .bindComment(mHeaderList.get(position));

        } else if (holder instanceof CommentLookMoreHolder) {
            bindCommentLookMore((CommentLookMoreHolder) holder, position);
        } else if(holder instanceof HonorRecordHolder){
            bindHonorRecord((HonorRecordHolder)holder,position);
        } else if(holder instanceof ViewsHolder){
            bindViews((ViewsHolder) holder,position);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            bindText((TextHolder) holder, position);
        } else if (holder instanceof TopicRecommendHolder) {
            bindTopicRecommend((TopicRecommendHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Fills the author header from a UsrInfoFloor; any other bean leaves the recycled views as
     * they were.
     */
    void bindUsrHead(final UsrHeadHolder holder, int position) {
        LayoutInfo headInfo = mHeaderList.get(position);
        if (UsrInfoFloor.class.isInstance(headInfo.bean)) {
            final UsrInfoFloor floor = (UsrInfoFloor) headInfo.bean;
            // Every optional view is set both ways, visible with data or GONE without, because
            // holders are recycled and would otherwise show a previous topic's data.
            if (!TextUtils.isEmpty(floor.location)) {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(floor.location);
            } else {
                holder.locationText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(floor.titleUrl)) {
                holder.devoteImg.setVisibility(View.VISIBLE);
                // The title badge loads asynchronously; its final width is set only once the
                // bitmap arrives.
                mImageLoaderWrapper.init(mContext).display(holder.devoteImg, floor.titleUrl,
                        ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (loadedImage != null && holder.devoteImg != null) {
                                    ViewGroup.LayoutParams params = holder.devoteImg.getLayoutParams();
                                    final int height = loadedImage.getHeight();
                                    // Scales the badge to a fixed 13dp height and keeps its aspect
                                    // ratio; e.g. at density 2 the height is 26 px, and a 40x20
                                    // bitmap gives 26/20*40+0.5 = 52.5, rounded to a 53 px width.
                                    final int dcHeight = Math.round(13 * LandaRioApplication.density);

                                    params.width = Math.round(1.0f * dcHeight / height * loadedImage.getWidth() + 0.5f);
                                    params.height = dcHeight;
                                    holder.devoteImg.setLayoutParams(params);
                                }
                            }
                        });
            } else {
                holder.devoteImg.setVisibility(View.GONE);
            }

            if (floor.contribution != null) {
                // The contribution tag is shown only when both its color and its name are
                // non-empty.
                if (!StringUtils.isEmpty(floor.contribution.color) && !StringUtils.isEmpty(floor.contribution.name)) {
                    holder.devotePostText.setVisibility(View.VISIBLE);
                    holder.devotePostText.setRoundBackground(floor.contribution.color);
                    holder.devotePostText.setText(floor.contribution.name);
                } else {
                    holder.devotePostText.setVisibility(View.GONE);
                }
            } else {
                holder.devotePostText.setVisibility(View.GONE);
            }

            String avatar = floor.avatar;
            String hobbyAvatar = floor.avatarCorner;
            // With no honor, an empty honor image is passed to the head view.
            String honorImage = "";
            if (floor.honor != null) {
                honorImage = floor.honor.honor_image;
                // The honor title is prefixed to the user name and only the title's characters are
                // colored; e.g. title "VIP" and name "amy" give "VIPamy" with indices 0 to 3
                // colored.
                SpannableString s = new SpannableString(floor.honor.honor_title + floor.userName);
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464)), 0, floor.honor.honor_title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.usrNameText.setText(s);
                // Returning true consumes the long press on the name, so no further long-press
                // handling happens.
                holder.usrNameText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                holder.usrNameText.setText(floor.userName);
            }

            // The head view takes the avatar, the honor image, an empty third image and the corner
            // image, in that order.
            holder.headView.setImages(avatar, honorImage, "", hobbyAvatar);
            holder.upTimeText.setText(floor.uptime);

            // Opens the author's profile with the uid extra, except when the author is the
            // signed-in user.
            holder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看用户详情
                    if (!LandaRioApplication.uid.equals(floor.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", floor.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            holder.usrNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LandaRioApplication.uid.equals(floor.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", floor.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Maps level to a badge in bands of three: 0, then 1 to 3, 4 to 6, 7 to 9, 10 to 12
            // and 13 to 15; anything else, including levels above 15, falls to icon_grade_6. E.g.
            // level 8 gets icon_grade_3.
            switch (floor.level) {
                case 0:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_0);
                    break;
                case 1:
                case 2:
                case 3:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_1);
                    break;
                case 4:
                case 5:
                case 6:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_2);
                    break;
                case 7:
                case 8:
                case 9:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_3);
                    break;
                case 10:
                case 11:
                case 12:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_4);
                    break;
                case 13:
                case 14:
                case 15:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_5);
                    break;
                default:
                    holder.levelText.setBackgroundResource(R.drawable.icon_grade_6);
                    break;
            }

            // The level number is turned into a string and filled into the my_user_lv format
            // string.
            holder.levelText.setText(mContext.getString(R.string.my_user_lv, floor.level + ""));

            // On one's own topic both follow controls are hidden and none of the follow listeners
            // are set.
            if (LandaRioApplication.uid.equals(floor.uid)) { // 自己
                holder.followedText.setVisibility(View.GONE);
                holder.followText.setVisibility(View.GONE);
            } else {
                // isFollow of 0 shows the follow button; any other value shows the followed label,
                // so exactly one of the two is visible.
                holder.followText.setVisibility(floor.isFollow == 0 ? View.VISIBLE : View.GONE);
                holder.followedText.setVisibility(floor.isFollow == 0 ? View.GONE : View.VISIBLE);
                if (floor.isFollow == 0) {
                    holder.followText.setText(R.string.my_fouce);
                } else {
                    holder.followedText.setText(R.string.my_focused);
                }

                // The floor is attached as a tag so the focus listener can recover which author to
                // follow from the view alone.
                holder.followLayout.setTag(floor);
                holder.followText.setTag(floor);
                holder.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (focusClickListener != null) {
                            focusClickListener.onFocusClick(v);
                        }
                    }
                });

                // Tapping the followed label opens the author's profile rather than unfollowing.
                holder.followedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LandaRioApplication.uid.equals(floor.uid)) {
                            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", floor.uid);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes the floor's TopicBean to the content view, which renders it; beans of other types are
     * ignored.
     */
    void bindContent(final ContentHolder holder, int position) {
        LayoutInfo headInfo = mHeaderList.get(position);
        if (TopicContentFloor.class.isInstance(headInfo.bean)) {
            TopicContentFloor floor = (TopicContentFloor) headInfo.bean;
            final TopicBean detailBean = floor.topic;

            holder.topicContentView.setTopic(detailBean);
        }
    }

    void bindMedia(final MediaHolder holder, final int position) {
        // Remembered before any type check, so stopVideo targets this holder even when its bean is
        // not an ImageFloor.
        this.mediaHolder = holder;
        LayoutInfo headInfo = mHeaderList.get(position);

        if (ImageFloor.class.isInstance(headInfo.bean)) {
            final ImageFloor imageFloor = (ImageFloor) headInfo.bean;
            final PictureEntity picture = imageFloor.picture;

            // The picture is kept on the item view as a tag so code holding only the view can find
            // which picture it shows.
            holder.itemView.setTag(picture);
            RelativeLayout.LayoutParams picBgLayoutParams = (RelativeLayout.LayoutParams) holder.bgView.getLayoutParams();
            // The row at header position 2 gets a 5dp spacer above the media, any other row 15dp;
            // at density 3 that is 15 px versus 45 px.
            if (position == 2) {
                picBgLayoutParams.height = Math.round(LandaRioApplication.density * 5);
            } else {
                picBgLayoutParams.height = Math.round(LandaRioApplication.density * 15);
            }

            holder.bgView.setLayoutParams(picBgLayoutParams);

            // Any type other than "video" is drawn as a still image and the video layout is
            // hidden.
            if (picture != null && !"video".equals(picture.type)) {
                holder.videoLayout.setVisibility(View.GONE);
                holder.detailImage.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) holder.detailImage.getLayoutParams();
                // The image fills the screen width less 10dp on each side, and its height keeps
                // the picture's ratio; e.g. screen 1080 at density 3 gives 1020 px, and an 800x600
                // picture gives 1020/800*600 = 765 px high.
                contentLp.width = Math.round(LandaRioApplication.screenWidth - 20 * LandaRioApplication.density);
                contentLp.height = Math.round(contentLp.width * 1.0f / picture.width * picture.height);
                holder.detailImage.setLayoutParams(contentLp);

                // The picture is stored under a keyed tag so it does not clash with the item
                // view's plain tag.
                holder.detailImage.setTag(R.id.topic_detail_image, picture);

                // On WiFi url_larger is used. If that is empty it falls back to url.
                String url = LandaRioApplication.isWifi ? picture.url_larger : picture.url;
                if (TextUtils.isEmpty(url)) {
                    url = picture.url;
                }

                mImageLoaderWrapper.init(mContext).display(holder.detailImage, url, ImageLoaderWrapper.DisplayOption.imageOption());

                // The click reports the image view and this row's header position to the activity.
                holder.detailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(holder.detailImage, position);
                        }
                    }
                });
            } else if (picture != null && "video".equals(picture.type)) {
                holder.detailImage.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
                // The video box uses the same 20dp-narrower width, but its height uses integer
                // math that truncates; e.g. width 1020 and a 720x1280 video give 1020*1280/720 =
                // 1813.
                contentLp.width = Math.round(LandaRioApplication.screenWidth - 20 * LandaRioApplication.density);
                contentLp.height = 1 * contentLp.width * picture.height / picture.width;
                contentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Logger.error("videoWidth:" + picture.width + "videoHeight:" + picture.height);
                holder.videoLayout.setLayoutParams(contentLp);

                // The cover image loads from picture.url and stays on top until playback has
                // started.
                mImageLoaderWrapper.init(mContext).display(holder.videoImageView, picture.url, ImageLoaderWrapper.DisplayOption.imageOption());

                holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Loops the clip once the player is prepared, so it keeps replaying while
                        // the row is on screen.
                        mp.setLooping(true);
                    }
                });

                holder.playImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The play handler first asks the shared video controller for a locally
                        // cached file for videourl.
                        final String playPath = getVideoController().getCachedPath(picture.videourl);

                        // The play button is hidden at once, whether the video is cached or still
                        // has to be fetched.
                        holder.playImageView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(playPath)) {
                            holder.videoView.setVideoPath(playPath);
                            holder.videoView.start();
                            // The cover is hidden 300 ms after start so it stays visible while the
                            // first frames are decoded.
                            holder.videoImageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.videoImageView.setVisibility(View.GONE);
                                }
                            }, 300L);
                        } else {
                            // With no cached file, the video is downloaded through the controller,
                            // which reports progress and then the local path.
                            getVideoController().load(picture.videourl, new FileLoaderCallBack() {
                                @Override
                                public void onProgress(final int progress) {
                                    if (holder.loadProgress != null) {
                                        // Progress is posted through the progress view, so the
                                        // visibility and value changes run on its UI thread.
                                        holder.loadProgress.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                holder.loadProgress.setVisibility(View.VISIBLE);
                                                holder.loadProgress.setProgress(progress);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onComplete(String path) {
                                    // Hides the progress bar, then plays the downloaded file if a
                                    // non-empty path came back and the view still exists.
                                    holder.loadProgress.setVisibility(View.GONE);
                                    if (holder.videoView != null && !TextUtils.isEmpty(path)) {
                                        holder.videoView.setVideoPath(path);
                                        holder.videoView.start();

                                        holder.videoImageView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                holder.videoImageView.setVisibility(View.GONE);
                                            }
                                        }, 300L);
                                    }
                                }
                            });
                        }
                    }
                });


                // Runs after the play button's listener is set, so performClick below uses that
                // listener. Off WiFi with no cached file the play button shows. On WiFi, or
                // with a cached file, playback starts right away.
                final String videoPath = getVideoController().getCachedPath(picture.videourl);
                // The cover is made visible again on every bind, so a recycled holder starts from
                // the cover rather than a stale frame.
                holder.videoImageView.setVisibility(View.VISIBLE);
                // Auto-play happens on WiFi or when a cached file exists; off WiFi with nothing
                // cached the user must tap play.
                if (!LandaRioApplication.isWifi && TextUtils.isEmpty(videoPath)) {
                    holder.playImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.loadProgress.setVisibility(View.GONE);
                    // performClick runs the play listener set above, which checks the cache again
                    // and then plays or downloads.
                    holder.playImageView.performClick();
                }
            }
        }
    }

    /**
     * Shows the view count of a ViewsFloor as a whole number.
     */
    void bindViews(final ViewsHolder holder, int position){
        LayoutInfo layoutInfo = mHeaderList.get(position);
        if(ViewsFloor.class.isInstance(layoutInfo.bean)){
            ViewsFloor floor = (ViewsFloor)layoutInfo.bean;
            int views=0;
            try {
                // An empty count is treated as "0"; a string that Integer.valueOf cannot parse
                // throws, the exception is caught and the count stays at 0.
                String viewStr=TextUtils.isEmpty(floor.views)?"0":floor.views;
                views = Integer.valueOf(viewStr);
            } catch (Exception e) {

            }
            // e.g. "1234" shows as 1234, and "12k" shows as 0.
            holder.scanText.setText(""+views);
        }
    }

    /**
     * Binds likes, the liker avatars and votes from a PraiseFloor; the topic is used when present,
     * otherwise the record supplies ups, ifup and up_list.
     */
    void bindPraise(final PraiseHolder holder, int position) {
        LayoutInfo layoutInfo = mHeaderList.get(position);
        if (PraiseFloor.class.isInstance(layoutInfo.bean)) {
            PraiseFloor floor = (PraiseFloor) layoutInfo.bean;
            final TopicBean topic = floor.topic;
            final RecordEntity record = floor.record;
            // The top line is hidden before the early return, so a floor with neither topic nor
            // record still ends with it hidden.
            holder.shareTopLine.setVisibility(View.GONE);

            // With neither a topic nor a record there is nothing to count, so the rest of the row
            // keeps its recycled state.
            if (topic == null & record == null) {
                return;
            }

            // The like count comes from the topic when there is one, otherwise from the record.
            int ups = (topic == null ? record.ups : topic.ups);
            holder.zanNumText.setText(ups + "个赞");

            // Type 3 hides the like button and the liker row here. The share line is tied to
            // floor.topic.ifup, read from the topic directly, so this branch expects a topic.
            if (floor.type == 3) {
                holder.shareTopLine.setVisibility(View.GONE);
                holder.zanLayout.setVisibility(View.GONE);
                holder.shareLine.setVisibility(floor.topic.ifup ? View.VISIBLE : View.GONE);
                holder.praiseLayout.setVisibility(View.GONE);
            } else {
                // For other types the top line is shown only when there is no record, and the like
                // image's selected state mirrors ifup.
                holder.shareTopLine.setVisibility(record == null ? View.VISIBLE : View.GONE);
                holder.praiseLayout.setVisibility(View.VISIBLE);
                holder.zanLayout.setVisibility(View.VISIBLE);
                holder.zanImg.setSelected((topic == null ? record.ifup : topic.ifup));
                // The floor rides on zanLayout as its tag; the click handler below passes
                // zanLayout rather than the tapped image, so the listener can read the floor from
                // it.
                holder.zanLayout.setTag(floor);

                holder.zanImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (praiseCommentShareClickListener != null) {
                            praiseCommentShareClickListener.onPraiseClick2(holder.zanLayout);
                        }
                    }
                });
            }

            // 投票
            if (topic != null) {
                // Votes exist only on topics; bindVoteItems decides whether this topic actually
                // has any.
                bindVoteItems(holder, floor);
            }

            int praiseLayoutY = 0;
            // For type 3 the liker row shows only when the viewer has liked and the list is
            // non-empty, and its height is forced to 50dp when liked or 0 when not.
            if (3 == floor.type) {
                boolean isShow = topic == null ? (record.ifup && !Tools.isListEmpty(record.up_list)) : (topic.ifup && !Tools.isListEmpty(topic.up_list));

                holder.praiseLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                boolean praised = topic == null ? record.ifup : topic.ifup;
                praiseLayoutY = praised ? (Math.round(50 * LandaRioApplication.density)) : 0;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.praiseLayout.getLayoutParams();
                layoutParams.height = praiseLayoutY;
                holder.praiseLayout.setLayoutParams(layoutParams);

            } else {
                // For other types the liker row shows whenever the liker list is non-empty.
                holder.praiseLayout.setVisibility(Tools.isListEmpty(topic == null ? record.up_list : topic.up_list) ? View.GONE : View.VISIBLE);
            }

            int praiseAvatarCount = 0;
            // The more indicator always shows three dots; only its width and visibility change
            // below.
            holder.praiseNumText.setText("···");
            if (!Tools.isListEmpty(topic == null ? record.up_list : topic.up_list)) {
                praiseAvatarCount = topic == null ? record.up_list.size() : topic.up_list.size();
                ViewGroup.LayoutParams layoutParams = holder.praiseNumText.getLayoutParams();
                // Base width grows with floor.ups: above 1000 gets 53dp, above 100 gets 42dp,
                // otherwise 25dp.
                if (floor.ups > 1000) {
                    layoutParams.width = Math.round(53 * LandaRioApplication.density);
                } else if (floor.ups > 100) {
                    layoutParams.width = Math.round(42 * LandaRioApplication.density);
                } else {
                    layoutParams.width = Math.round(25 * LandaRioApplication.density);
                }

                // Adds the remainder left after fitting 35dp avatar slots (25dp image plus 10dp
                // margin) across the screen less 20dp. E.g. screen 1080 at density 3 with ups 500:
                // 126 + (1080-126-60) % 105 = 126 + 54 = 180 px.
                layoutParams.width = layoutParams.width + (LandaRioApplication.screenWidth - layoutParams.width - Math.round(20 * LandaRioApplication.density)) % Math.round(35 * LandaRioApplication.density);
                holder.praiseNumText.setLayoutParams(layoutParams);

                // At ten or more likers, only ten avatars are drawn and the more text appears,
                // opening the full list through praiseNumClickListener.
                if (praiseAvatarCount >= 10) {
                    praiseAvatarCount = 10;
                    holder.praiseNumText.setVisibility(View.VISIBLE);
                    holder.praiseNumText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (praiseNumClickListener != null) {
                                praiseNumClickListener.onPraiseNumClick();
                            }
                        }
                    });
                } else {
                    holder.praiseNumText.setVisibility(View.GONE);
                }

                // Existing avatar children are reused; views are only added or removed until the
                // child count equals praiseAvatarCount.
                int curAvatarCount = holder.praiseImageLayout.getChildCount();
                if (praiseAvatarCount > curAvatarCount) {
                    for (int index = 0; index < (praiseAvatarCount - curAvatarCount); index++) {
                        RoundedImageView imageView = (RoundedImageView) View.inflate(mContext, R.layout.wenwan_topic_praise_head_image, null);
                        holder.praiseImageLayout.addView(imageView);
                        // After addView the GridLayout parent has given the view its own params,
                        // so the cast works only while praiseImageLayout is a GridLayout.
                        GridLayout.LayoutParams params = (GridLayout.LayoutParams) imageView.getLayoutParams();
                        params.leftMargin = Math.round(10 * LandaRioApplication.density);   // 间距
                        params.rightMargin = 0;
                        params.height = Math.round(25 * LandaRioApplication.density);       // 高
                        params.width = Math.round(25 * LandaRioApplication.density);        // 宽
                        imageView.setLayoutParams(params);
                    }
                } else if (praiseAvatarCount < curAvatarCount) {
                    // Removes from the end each time; e.g. with 7 children and 4 needed it removes
                    // indices 6, 5 and 4.
                    for (int index = 1; index <= (curAvatarCount - praiseAvatarCount); index++) {
                        holder.praiseImageLayout.removeViewAt(curAvatarCount - index);
                    }
                }

                for (int index = 0; index < praiseAvatarCount; index++) {
                    final PraiseEntity praiseEntity = topic == null ? record.up_list.get(index) : topic.up_list.get(index);
                    RoundedImageView imageView = (RoundedImageView) holder.praiseImageLayout.getChildAt(index);
                    // The default head is set first so a recycled avatar never shows the previous
                    // liker while the new image loads.
                    imageView.setImageResource(R.drawable.icon_default_head);
                    mImageLoaderWrapper.init(mContext).display(imageView, praiseEntity.avatar,
                            ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                    // The liker's uid is stored under a layout-keyed tag, separate from the view's
                    // plain tag.
                    imageView.setTag(R.layout.wenwan_topic_praise_head_image, praiseEntity.uid);

                    imageView.requestFocus();
                    imageView.setEnabled(true);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an avatar opens that liker's profile unless it is the
                            // signed-in user.
                            if (!LandaRioApplication.uid.equals(praiseEntity.uid)) {
                                Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", praiseEntity.uid);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the vote block only for a topic of type 3 with a non-empty vote list, otherwise hides
     * it.
     */
    private void bindVoteItems(PraiseHolder holder, PraiseFloor floor) {
        TopicBean topic = floor.topic;
        ArrayList<VoteBean> votes = topic.vote;

        final boolean isVote = 3 == topic.type && !Tools.isListEmpty(votes);
        if (isVote) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            // The option views are rebuilt on each bind, one inflated child per VoteBean, so the
            // child count always equals the vote list size.
            holder.voteLayout.removeAllViews();
            for (int position = 0, count = votes.size(); position < count; position++) {
                View view = View.inflate(mContext, R.layout.vote_item_layout, null);
                holder.voteLayout.addView(view);
            }

            bindVoteProgress(holder, floor);
        } else {
            holder.voteLayout.setVisibility(View.GONE);
        }
    }

    private void bindVoteProgress(PraiseHolder holder, final PraiseFloor floor) {
        praiseFloor = floor;
        final TopicBean topic = floor.topic;
        ArrayList<VoteBean> votes = topic.vote;
        // The loop runs over the child count, which bindVoteItems just made equal to votes.size(),
        // so votes.get and colors[position] index the same options.
        int count = holder.voteLayout.getChildCount();

        // The colors come from VoteColorUtils, one per option, indexed by the option's position.
        int[] colors = VoteColorUtils.getVoteColors(topic); // 处理颜色

        for (int position = 0; position < count; position++) {
            final VoteBean bean = votes.get(position);
            View childView = holder.voteLayout.getChildAt(position);
            childView.setTag(bean);
            LinearLayout bgLayout = (LinearLayout) childView.findViewById(R.id.vote_item_bg_layout);
            bgLayout.setTag(bean);
            final HorizontalColorProgressBar bar = (HorizontalColorProgressBar) childView.findViewById(R.id.vote_item_progress_bar);
            TextView nameText = (TextView) childView.findViewById(R.id.vote_item_name_text);
            TextView percentText = (TextView) childView.findViewById(R.id.vote_item_percent_text);
            final View lineView = childView.findViewById(R.id.vote_item_line_view);

            bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options accept taps only while topic.ifup is false; once true, the same flag
                    // switches the row to showing results.
                    if (!topic.ifup && voteItemClickListener != null) {
                        voteItemClickListener.onVoteItemClick(v, floor);
                    }
                }
            });

            nameText.setText(bean.content);
            // The chosen option is drawn selected and in fake bold in both states.
            nameText.setSelected(bean.selected);
            nameText.getPaint().setFakeBoldText(bean.selected);
            // After voting each bar is widened to the screen width and the percentage is shown,
            // e.g. percent 0.456 is cut to 45%.
            if (topic.ifup) {
                percentText.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
                layoutParams.width = LandaRioApplication.screenWidth;
                bar.setLayoutParams(layoutParams);

                int per = (int) (bean.percent * 100);
                percentText.setText(per + "%");
                percentText.setSelected(bean.selected);
                nameText.getPaint().setFakeBoldText(bean.selected);

                bar.setProgressColor(colors[position]);
                // Progress is reset to 0 before the delayed animation, so each bind replays the
                // fill from empty.
                bar.setProgress(0);

                // Options at 0% stay empty and get no animation.
                if (bean.percent > 0) {
                    // After 150 ms any view Animation on the bar is cancelled, then the bar fills
                    // to bean.percent over 300 ms.
                    bar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation ani = bar.getAnimation();
                            if(ani!=null){
                                ani.cancel();
                            }
                            animateProgress(bar, null, bean.percent, 300);
                        }
                    }, 150);
                }
            } else {
                // Before voting the bar is kept empty and no percentage is shown.
                bar.setProgress(0);
                percentText.setVisibility(View.GONE);
            }
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the bar's progress property up to the target; with a single value, ObjectAnimator
     * takes its start from the bar's current progress, which the caller has just set to 0.
     */
    private void animateProgress(final HorizontalColorProgressBar bar, Animator.AnimatorListener listener, final float progress, int duration) {
        if (bar != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bar, "progress", progress);
            objectAnimator.setDuration(duration);
            // The accelerate interpolator makes the fill start slowly and speed up toward the
            // target.
            objectAnimator.setInterpolator(new AccelerateInterpolator());

            objectAnimator.addListener(new ObjectAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting the exact target at the end leaves the bar on the requested value
                    // rather than the last interpolated frame.
                    bar.setProgress(progress);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // An optional extra listener is chained in; bindVoteProgress passes null.
            if (listener != null) {
                objectAnimator.addListener(listener);
            }
            // Each frame also pushes the animated value to setProgress directly.
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    bar.setProgress(value);
                }
            });
            objectAnimator.start();
        }
    }


    /**
     * Sets the look-more text from the topic's comment count through the wenwan_topic_look_comment
     * format string.
     */
    void bindCommentLookMore(final CommentLookMoreHolder holder, int position) {
        LayoutInfo commentLookMoreInfo = mHeaderList.get(position);
        if (commentLookMoreInfo.bean instanceof TopicFloor) {
            TopicBean topicBean = ((TopicFloor) commentLookMoreInfo.bean).topic;
            if (topicBean != null) {
                holder.lookMoreText.setText(mContext.getString(R.string.wenwan_topic_look_comment, topicBean.comments + ""));
                holder.lookMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
    }

    /**
     * Binds one honor record row: bonus, content with an optional inline link, and an optional
     * image.
     */
    void bindHonorRecord(final HonorRecordHolder holder,int position){
        LayoutInfo layoutInfo = mHeaderList.get(position);
        if(layoutInfo!=null && layoutInfo.bean instanceof HonorRecorFloor){
            HonorRecordBean honorRecordBean = ((HonorRecorFloor)layoutInfo.bean).bean;
            // The bonus text is only written when non-empty; otherwise the holder keeps whatever
            // text it had.
            if(!TextUtils.isEmpty(honorRecordBean.bonus)){
                holder.bonusText.setText(honorRecordBean.bonus);
            }
            final DataBean data = honorRecordBean.data;
            if(!TextUtils.isEmpty(honorRecordBean.content)){
                // "##" in the content is replaced by data.text, which is colored and made
                // tappable; e.g. "won ## today" with text "gold" becomes "won gold today", colored
                // from index 4 to 8.
                if(honorRecordBean.content.contains("##") && data!=null && !TextUtils.isEmpty(data.text)){
                    String tmpCont= honorRecordBean.content.replace("##",data.text);
                    int start= tmpCont.indexOf(data.text);
                    int linkEnd=start+data.text.length();

                    SpannableStringBuilder style=new SpannableStringBuilder(tmpCont);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464)),start,linkEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.contentText.setText(style);
                    holder.contentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap anywhere on the content opens data.url through TransferHelper.
                            TransferHelper.openLink(context,data.url);
                        }
                    });

                }else{
                    holder.contentText.setText(honorRecordBean.content);
                    // Without a link the click handler is cleared, so a recycled holder does not
                    // keep an earlier row's link.
                    holder.contentText.setOnClickListener(null);
                }
            }

            if(!TextUtils.isEmpty(honorRecordBean.image)){
                holder.imageView.setVisibility(View.VISIBLE);
                mImageLoaderWrapper.init(mContext).display(holder.imageView,honorRecordBean.image,
                        ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The image scales to fill its view only after it has loaded.
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });
            }else{
                holder.imageView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Renders a String content row as a 15sp, vertically centered label on a translucent
     * background.
     */
    void bindText(TextHolder holder, int position) {
        Object object = mContentList.get(position);
        if (object instanceof String) {
            holder.textView.setText((String) object);
            holder.textView.setTextSize(15);
            holder.textView.setBackgroundResource(R.color.translucent);
            holder.textView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Binds a recommended topic card; a tap opens TopicDetailActivity for that topic with tid, rid
     * and, when present, trace_id.
     */
    void bindTopicRecommend(final TopicRecommendHolder holder, int position) {
        Object object = mContentList.get(position);
        if (object instanceof TopicBean) {
            final TopicBean topic = (TopicBean) object;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("tid", topic.tid);
                    intent.putExtra("rid", topic.rid);
                    if (!TextUtils.isEmpty(topic.trace_id)) {
                        intent.putExtra("trace_id", topic.trace_id);
                    }

                    mContext.startActivity(intent);
                }
            });

            // 图片
            if (!Tools.isListEmpty(topic.pics)) {
                PictureEntity entity = topic.pics.get(0);
                // The card image is half the screen less 30dp of margins, with height kept to the
                // picture's ratio; e.g. screen 1080 at density 3 gives (1080-90)/2 = 495 px, and a
                // 600x800 picture gives 660 px.
                int targetWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 2;
                int targetHeight = Math.round((1.0f * targetWidth / entity.width) * entity.height);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.recommendImg.getLayoutParams();
                lp.width = targetWidth;
                lp.height = targetHeight;
                holder.recommendImg.setLayoutParams(lp);

                mImageLoaderWrapper.init(mContext).display(holder.recommendImg, entity.url, ImageLoaderWrapper.DisplayOption.listOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.recommendImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });
            }


            // 文字
            if (!TextUtils.isEmpty(topic.content)) {
                holder.recommendText.setVisibility(View.VISIBLE);

                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // Each "_atN_" placeholder is replaced by "@" plus the Nth mention's username,
                // e.g. "_at0_ hi" with username "bob" becomes "@bob hi". This rewrites
                // topic.content in place, so later binds find no placeholders left.
                if (!Tools.isListEmpty(topic.mention)) {
                    final int mentionSize = topic.mention.size();
                    for (int i = 0; i < mentionSize; i++) {
                        MentionBean mention = topic.mention.get(i);
                        String placeHolder = "_at" + i + "_";
                        String name = mention.username;
                        topic.content = topic.content.replace(placeHolder, "@" + name);
                    }
                }
                stringBuilder.append(topic.content);
                SpannableStringBuilder linkBuilder = stringBuilder;
                if (!Tools.isListEmpty(topic.mention)) {
                    // Mention links are added only when there are mentions; emotion spans are then
                    // applied with a 12dp size.
                    linkBuilder = EmotionHelper.linkMentions(mContext, topic.mention, stringBuilder);
                }
                holder.recommendText.setText(EmotionHelper.applyEmotionSpans(mContext, linkBuilder, false, Math.round(12 * LandaRioApplication.density)));
                // LinkMovementMethod makes the mention spans respond to taps, and the long-click
                // listener consumes long presses on the text.
                holder.recommendText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.recommendText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                holder.recommendText.setVisibility(View.GONE);
            }
            // The author avatar is circle-cropped; the card reads topic.user directly, so
            // recommended topics need a user.
            mImageLoaderWrapper.init(mContext).display(holder.usrHeadImg, topic.user.avatar,
                    ImageLoaderWrapper.DisplayOption.defaultOption().setCircleCrop(true),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.usrHeadImg.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });
            holder.usrNameText.setText(topic.user.username);
            // Comment and like counts are shown as plain integers.
            holder.recommendCommentText.setText(topic.comments + "");
            holder.recommendPraiseText.setText(topic.ups + "");

            // Casting to StaggeredGridLayoutManager.LayoutParams ties recommend cards to that
            // layout manager; the 5dp side margins are then applied.
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

            params.leftMargin = Math.round(LandaRioApplication.density * 5);
            params.rightMargin = Math.round(LandaRioApplication.density * 5);
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Returns null until the footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * Gets the app-wide video controller through the application context; it handles both cache
     * lookup and download.
     */
    private VideoContraller getVideoController() {
        return LandaRioApplication.getVideoController(mContext.getApplicationContext());
    }

    /**
     * Each setter returns this so the listeners can be chained when the adapter is set up.
     */
    public TopicDetailAdapter setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.onImageClickListener = imageClickListener;
        return this;
    }

    public TopicDetailAdapter setPraiseCommentShareClickListener(PraiseCommentShareClickListener shareClickListener) {
        this.praiseCommentShareClickListener = shareClickListener;
        return this;
    }

    public TopicDetailAdapter setPraiseNumClickListener(PraiseNumClickListener clickListener) {
        this.praiseNumClickListener = clickListener;
        return this;
    }

    public TopicDetailAdapter setVoteItemClickListener(VoteItemClickListener clickListener) {
        this.voteItemClickListener = clickListener;
        return this;
    }

    public TopicDetailAdapter setCommentClickListener(CommentOnClickListener clickListener) {
        this.commentClickListener = clickListener;
        return this;
    }

    public TopicDetailAdapter setFocusClickListener(OnFocusClickListener listener) {
        this.focusClickListener = listener;
        return this;
    }

    public TopicDetailAdapter setCommentPraiseClickListener(OnCommentPraiseClickListener<CommentsFloor> clickListener) {
        this.commentPraiseClickListener = clickListener;
        return this;
    }

    /**
     * Stored and later passed to every CommentHolder as its current uid.
     */
    public TopicDetailAdapter setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    /**
     * Stops only the most recently bound media holder's video, and only while it is playing.
     */
    public void stopVideo() {
        if (mediaHolder != null && mediaHolder.videoView != null
                && mediaHolder.videoView.isPlaying()) {
            mediaHolder.videoView.stopPlayback();
        }
    }
}
