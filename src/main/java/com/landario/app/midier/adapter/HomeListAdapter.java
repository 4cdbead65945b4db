/*
 * Feeds a RecyclerView home feed made of three sections: template headers, mixed content rows and
 * a single load-more footer. A content row's view type comes from its element's class: topics are
 * 10, midier and common AdNewBean ads are 11 and 12, followed shops are 13 and articles are 14,
 * while an AdEntity supplies its own type. Creation then picks a holder by that number, and
 * binding dispatches on the holder's class. Topic rows are filled by a chain of bind helpers that
 * share the timeMode field and the click listeners set from outside. Through ItemsProvider, a
 * scroll tracker reaches TopicHolder's visibility callbacks, which start or pause muted, looping
 * video from cache or after a download.
 */
package com.landario.app.midier.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.ad.AdAdapterHelper;
import com.landario.app.ad.bean.AdEntity;
import com.landario.app.bean.CommentEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TemplateBean;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.UserBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.FooterHolder;
import com.landario.app.holder.ToutiaoHolder;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.ui.visibility.items.ListItem;
import com.landario.app.media.ui.visibility.scroll.ItemsProvider;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.mic_auction.ui.activities.MicAuctionFacListActivity;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.template.TemplateAdapterHelper;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.utils.Tools;
import com.landario.app.utils.VoteColorUtils;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.widget.TopicContentView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

import java.io.File;
import java.util.ArrayList;
import com.landario.app.utils.WwmImageSpan;

public class HomeListAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> implements ItemsProvider {
    /**
     * Sent as the "type" extra when a followed-shop row opens the shop list.
     */
    public static final String TAB_FOLLOW = "follow";
    public static final String TAB_POST = "post";
    public static final String TAB_MY_ALL = "myall";

    public static final int TYPE_AD_1 = 1;
    public static final int TYPE_AD_2 = 2;
    public static final int TYPE_AD_3 = 3;

    private LoadMoreView loadMoreView;
    private OnFocusClickListener focusClickListener;
    private OnVoteClickListener voteClickListener;
    private AddMidierListener addMidierListener;
    private PraiseCommentShareClickListener praiseClickListener;
    /**
     * Chooses how topic rows show time and the follow button. With 2 the row shows pubtime, with 1
     * the time is hidden, and with any other value, including this default of 3, it shows uptime.
     * Modes 1 and 2 also hide the follow button.
     */
    private int timeMode = 3;
    /**
     * Used to find on-screen holders by adapter position for the visibility tracker, and handed to
     * the template helper in refreshHeaders.
     */
    private RecyclerView recyclerView;
    private TemplateAdapterHelper templateHelper;
    /**
     * Created lazily the first time an ad view type is created. The fallback branch of content
     * binding relies on it already existing.
     */
    AdAdapterHelper adHelper;

    public HomeListAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        if (templateHelper == null) {
            templateHelper = new TemplateAdapterHelper(mContext);
        }
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // A TemplateBean header uses its own type as the view type, so the template helper can
        // build the matching holder. Any other header object gets 0.
        Object object = mHeaderList.get(position);
        if (object instanceof TemplateBean) {
            return ((TemplateBean) object).type;
        }
        return 0;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // The numbers 10 to 14 are matched by value alone at creation. An AdEntity type must
        // therefore stay clear of them, or it would get a topic or other holder. An AdNewBean
        // whose type is neither "midier" nor "common" falls through to the base class's type.
        Object object = mContentList.get(position);
        if (object instanceof TopicBean) {
            return 10;
        } else if (object instanceof AdEntity) {
            return ((AdEntity) object).type;
        } else if (object instanceof AdNewBean) {
            if ("midier".equals(((AdNewBean) object).type)) {
                return 11;
            } else if ("common".equals(((AdNewBean) object).type)) {
                return 12;
            }
        } else if (object instanceof TopicEntity.FollowShop) {
            return 13;
        } else if (object instanceof ToutiaoArticleBean) {
            return 14;
        }
        return super.getContentItemViewType(position);
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int viewType) {
        return templateHelper.createViewHolder(viewGroup, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Every content row gets full width, wrapped height and a 10dp bottom gap. For example, at
        // density 3 the gap is round(30) = 30px. Some cases below override width or height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Math.round(10 * LandaRioApplication.density);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // AdEntity types 1 to 5 share the lazily built ad helper with the default branch.
                if (adHelper == null) {
                    adHelper = new AdAdapterHelper(mContext);
                }
                viewHolder = adHelper.createViewHolder(viewGroup, viewType);
                break;
            case 10:
                View view = View.inflate(mContext, R.layout.topic_list_item, null);
                viewHolder = new TopicHolder(view);
                break;
            case 11:
                View adMidierView = View.inflate(mContext, R.layout.ad_midier_item_layout, null);
                viewHolder = new AdMiDierHolder(adMidierView);
                // The height is 280/750 of the screen width. For example, a 1080px screen gives
                // 1080/750*280 = 403.2, which rounds to 403px.
                params.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 750 * 280);
                break;
            case 12:
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder = new AdImageHolder(imageView);
                params.width = LandaRioApplication.screenWidth;
                // The banner height is 300/750 of the screen width, so a 1080px screen gives
                // 432px. Width is pinned to the screen instead of MATCH_PARENT.
                params.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 750 * 300);
                break;
            case 13:
                viewHolder = new FollowShowHolder(mContext);
                // Fixed at 60dp, which is 120px at density 2.
                params.height = Math.round(60 * LandaRioApplication.density);
                break;
            case 14:
                viewHolder = new ToutiaoHolder(mContext);
                break;
            // Any unmapped number goes to the ad helper. A null result skips the layout params
            // below.
            default:
                if (adHelper == null) {
                    adHelper = new AdAdapterHelper(mContext);
                }
                viewHolder = adHelper.createViewHolder(viewGroup, viewType);
                break;
        }
        if (viewHolder != null) {
            // Views here are inflated or built with no parent, so they carry no RecyclerView
            // params of their own. Setting these params supplies the width, height and margin
            // chosen above.
            viewHolder.itemView.setLayoutParams(params);
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int viewType) {
        // One LoadMoreView instance is kept and wrapped in each footer holder, so getLoadMoreView
        // can drive the footer state from outside.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        if (templateHelper != null) {
            templateHelper.bindViewHolder(recyclerViewHolder, mHeaderList.get(position));
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // Dispatch uses the holder class rather than the item, so each cast below matches how
        // creation built the holder. Holders reaching the last branch came from the ad helper's
        // creation path, which had already set adHelper.
        if (recyclerViewHolder instanceof TopicHolder) {
            bindTopicItem(((TopicHolder) recyclerViewHolder), position);
        } else if ((recyclerViewHolder instanceof AdMiDierHolder)) {
            bindAdMidier((AdMiDierHolder) recyclerViewHolder, position);
        } else if ((recyclerViewHolder instanceof AdImageHolder)) {
            bindAdImage((AdImageHolder) recyclerViewHolder, position);
        } else if ((recyclerViewHolder instanceof FollowShowHolder)) {
            FollowShowHolder followShowHolder = (FollowShowHolder) recyclerViewHolder;
            followShowHolder.bind((TopicEntity.FollowShop) mContentList.get(position));
        } else if ((recyclerViewHolder instanceof ToutiaoHolder)) {
            ToutiaoHolder toutiaoHolder = (ToutiaoHolder) recyclerViewHolder;
            toutiaoHolder.bind((ToutiaoArticleBean) mContentList.get(position));
        } else {
            adHelper.bindViewHolder(recyclerViewHolder, mContentList.get(position));
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
    }

    private void bindTopicItem(final TopicHolder itemHolder, int position) {
        // Only TopicBean items are bound. A topic holder receiving any other item keeps whatever
        // it showed before.
        if (mContentList.get(position) instanceof TopicBean) {
            final TopicBean bean = (TopicBean) mContentList.get(position);
            itemHolder.itemView.setTag(bean);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Type 2 topics open the record detail screen. Type 1 and every other type
                    // open the topic detail screen.
                    if (1 == bean.type) {
                        intent.setClass(mContext, TopicDetailActivity.class);
                    } else if (2 == bean.type) {
                        intent.setClass(mContext, RecordDetailActivity.class);
                    } else {
                        intent.setClass(mContext, TopicDetailActivity.class);
                    }
                    intent.putExtra("tid", bean.tid);
                    if (!TextUtils.isEmpty(bean.trace_id)) {
                        intent.putExtra("trace_id", bean.trace_id);
                    }
                    int views;
                    // The view count is bumped locally before opening the detail screen. For
                    // example, "41" becomes 42, is written back as "42" and is shown on the praise
                    // bar. A null or non-numeric value throws here and restarts the count at 1.
                    try {
                        views = Integer.valueOf(bean.views) + 1;
                    } catch (Exception e) {
                        views = 1;
                    }
                    bean.views = views + "";
                    itemHolder.praiseBar.setScanCount(views);
                    mContext.startActivity(intent);
                }
            });
            // bindPraiseBar runs last because it reads commentLayout's visibility to choose the
            // divider's top margin. bindVideo reads the same first picture that bindPictures uses
            // to hide the image grid.
            bindUserInfo(itemHolder, position);
            bindContent(itemHolder, position);
            bindPictures(itemHolder, position);
            bindVideo(itemHolder, position);
            bindVote(itemHolder, position);
            bindPraiseBar(itemHolder, position);
        }
    }
    /**
     * bind the user info
     */
    private void bindUserInfo(TopicHolder itemHolder, final int position) {
        // The whole user area is bound only when the topic carries a user.
        final TopicBean bean = (TopicBean) mContentList.get(position);
        final UserBean user = bean.user;
        if (user != null) {
            itemHolder.userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own name does nothing; tapping another user's name opens their
                    // profile by uid.
                    if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });
            if (!TextUtils.isEmpty(bean.location)) {
                itemHolder.locationText.setVisibility(View.VISIBLE);
                itemHolder.locationText.setText(bean.location);
            } else {
                itemHolder.locationText.setVisibility(View.GONE);
            }
            // The midier label needs both the midier object and a non-empty mid. Record topics
            // (type 2) link to the hot-record list instead of the midier screen.
            if (bean.midier != null && !TextUtils.isEmpty(bean.mid)) {
                itemHolder.midierNameText.setVisibility(View.VISIBLE);
                itemHolder.midierNameText.setText(bean.midier.name);
                itemHolder.midierNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.type == 2) {
                            TransferHelper.openLink(mContext, "landario://hot_record");
                        } else {
                            Intent intent = new Intent(mContext, MidierActivity.class);
                            intent.putExtra("id", bean.mid);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                itemHolder.midierNameText.setVisibility(View.GONE);
            }

            // Levels are grouped in threes after 0. Level 0 maps to grade 0, 1 to 3 map to grade
            // 1, and so on up to 13 to 15, which map to grade 5. Any other value, including 16 and
            // above or a negative, maps to grade 6. For example, level 8 gets icon_grade_3.
            switch (user.level) {
                case 0:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_0);
                    break;
                case 1:
                case 2:
                case 3:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_1);
                    break;
                case 4:
                case 5:
                case 6:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_2);
                    break;
                case 7:
                case 8:
                case 9:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_3);
                    break;
                case 10:
                case 11:
                case 12:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_4);
                    break;
                case 13:
                case 14:
                case 15:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_5);
                    break;
                default:
                    itemHolder.userLevelText.setBackgroundResource(R.drawable.icon_grade_6);
                    break;
            }
            itemHolder.userLevelText.setText((mContext.getString(R.string.my_user_lv, "" + user.level)));
            // The time view is made visible first because a recycled row may have been hidden by
            // mode 1. Only mode 1 hides it again.
            itemHolder.publishTimeText.setVisibility(View.VISIBLE);
            if (2 == timeMode) {
                itemHolder.publishTimeText.setText(bean.pubtime);
            } else if (1 == timeMode) {
                itemHolder.publishTimeText.setVisibility(View.GONE);
            } else {
                itemHolder.publishTimeText.setText(bean.uptime);
            }
            String avater = user.avatar;
            String cornerUrl = user.avatar_corner;
            String honorIcon = "";
            // With an honor, the name becomes title plus username, with only the title coloured.
            // For example, title "VIP" and name "tom" colour characters 0 to 3 of "VIPtom". The
            // long-click listener returns true, which consumes long presses on the name.
            if (user.honor_new != null) {
                honorIcon = user.honor_new.honor_image;
                SpannableString nameSpan = new SpannableString(user.honor_new.honor_title + user.username);
                nameSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464)), 0, user.honor_new.honor_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.userNameText.setText(nameSpan);
                itemHolder.userNameText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                itemHolder.userNameText.setText(user.username);
            }

            // The honor image goes in the second slot and the avatar corner in the fourth; the
            // third slot is passed as "".
            itemHolder.headView.setImages(avater, honorIcon, "", cornerUrl);
            itemHolder.headView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            // The && binds before the ||, so the follow button is hidden for the viewer's own post
            // or in time mode 1 or 2, whichever user posted.
            if (user != null && LandaRioApplication.uid.equals(user.uid) || 2 == timeMode || 1 == timeMode) {
                itemHolder.focusText.setVisibility(View.GONE);
            } else {
                // isfollow 0 means not yet followed. Only then is the button shown and enabled. A
                // followed topic gets the followed text but stays hidden.
                itemHolder.focusText.setEnabled(0 == bean.isfollow);
                if (bean.isfollow == 0) {
                    itemHolder.focusText.setText(R.string.my_fouce);
                    itemHolder.focusText.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.focusText.setVisibility(View.GONE);
                    itemHolder.focusText.setText(R.string.my_focused);
                }

                itemHolder.focusText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (focusClickListener != null) {
                            focusClickListener.onFocusClick(v, bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * bind the content text
     */
    private void bindContent(final TopicHolder itemHolder, int position) {
        final TopicBean bean = (TopicBean) mContentList.get(position);

        // The 3dp value is used as the top margin of the jing badge, for example 9px at density 3.
        // Content is capped at three lines.
        int textPaddingBottom = Math.round(3 * LandaRioApplication.density);
        itemHolder.contentView.setTextPaddingTop(0).setJingTopMargin(textPaddingBottom)
                .setTopic(bean).setMaxLines(3)
                .setOnTopicContentViewClickListener(new TopicContentView.OnTopicContentViewClickListener() {
                    @Override
                    public void onContentClick(View view) {
                        // A tap on the content text goes through itemView's click, so it opens the
                        // detail screen and bumps the view count the same way a row tap does.
                        itemHolder.itemView.performClick();
                    }
                });
    }

    /**
     * bind the pictures
     */
    private void bindPictures(TopicHolder itemHolder, int position) {
        TopicBean bean = (TopicBean) mContentList.get(position);
        if (!Tools.isListEmpty(bean.pics)) {
            PictureEntity entity1;
            PictureEntity entity2;
            PictureEntity entity3;
            int imageWidth;
            final int imageHeight;
            final int allSize = bean.pics.size();

            // A video first picture hides the image grid, and bindVideo shows the video area
            // instead. The grid is still sized and loaded below.
            if ("video".equals(bean.pics.get(0).type)) {
                itemHolder.mainImageLayout.setVisibility(View.GONE);
            } else {
                itemHolder.mainImageLayout.setVisibility(View.VISIBLE);
            }
            // set the main image layout top margin
            LinearLayout.LayoutParams mainLayoutParam = (LinearLayout.LayoutParams) itemHolder.mainImageLayout.getLayoutParams();
            // The top margin is dropped only when nothing sits above the images: no text,
            // mentions, topic teams, board flag, best mark ("1") or link. Otherwise it is 10dp.
            if (TextUtils.isEmpty(bean.content) && Tools.isListEmpty(bean.mention)
                    && Tools.isListEmpty(bean.topicteam) && !bean.tt_board && !"1".equals(bean.best)
                    && bean.addlink == null) {
                mainLayoutParam.topMargin = 0;
            } else {
                mainLayoutParam.topMargin = Math.round(10 * LandaRioApplication.density);
            }
            itemHolder.mainImageLayout.setLayoutParams(mainLayoutParam);
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) itemHolder.picture1Image.getLayoutParams();
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) itemHolder.picture2Image.getLayoutParams();
            RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) itemHolder.picture3Image.getLayoutParams();

            // Pictures 2 and 3 are reset to the default image and hidden, so a recycled row shows
            // no stale thumbnails. The switch then reveals as many as the count needs.
            itemHolder.picture2Image.setImageResource(R.drawable.icon_default);
            itemHolder.picture3Image.setImageResource(R.drawable.icon_default);
            itemHolder.picture2Image.setVisibility(View.GONE);
            itemHolder.picture3Image.setVisibility(View.GONE);
            switch (allSize) {
                case 1:
                    //大图片的宽度为单图片宽度*2+5dp,高度为宽度的3/4
                    imageWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3 * 2
                            + Math.round(5 * LandaRioApplication.density);
                    imageHeight = Math.round(imageWidth * 1.0f / 4 * 3);
                    break;
                case 2:
                    // With two or more pictures, each thumbnail is a square a third of the padded
                    // width, for example 330px with the numbers above.
                    imageWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
                    imageHeight = imageWidth;
                    itemHolder.picture2Image.setVisibility(View.VISIBLE);
                    break;
                default:
                    imageWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
                    imageHeight = imageWidth;
                    itemHolder.picture2Image.setVisibility(View.VISIBLE);
                    itemHolder.picture3Image.setVisibility(View.VISIBLE);
                    break;
            }

            param1.width = imageWidth;
            param1.height = imageHeight;
            itemHolder.picture1Image.setLayoutParams(param1);
            entity1 = bean.pics.get(0);
            loadImage(itemHolder.picture1Image, entity1.url, true);
            // set the second image
            if (itemHolder.picture2Image.getVisibility() == View.VISIBLE) {
                param2.width = imageWidth;
                param2.height = imageHeight;
                param2.leftMargin = Math.round(5 * LandaRioApplication.density);
                param2.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_1_image);
                itemHolder.picture2Image.setLayoutParams(param2);
                entity2 = bean.pics.get(1);
                loadImage(itemHolder.picture2Image, entity2.url, true);

            }
            // set the third image
            if (itemHolder.picture3Image.getVisibility() == View.VISIBLE) {
                param3.width = imageWidth;
                param3.height = imageHeight;
                param3.leftMargin = Math.round(5 * LandaRioApplication.density);
                param3.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_2_image);
                itemHolder.picture3Image.setLayoutParams(param3);
                entity3 = bean.pics.get(2);
                loadImage(itemHolder.picture3Image, entity3.url, true);

            }
            // determine the image number whether exceeds 3
            if (allSize > 3) {
                itemHolder.imageNumText.setVisibility(View.VISIBLE);
                itemHolder.imageNumText.setText(mContext.getString(R.string.pic_num, "" + allSize));
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) itemHolder.imageNumText.getLayoutParams();
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.topic_item_3_image);
                param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.topic_item_3_image);
                itemHolder.imageNumText.setLayoutParams(param);
            } else {
                itemHolder.imageNumText.setVisibility(View.GONE);
            }
            //若话题类型为水记，则显示水记标签
            if (bean.type == 2) {
                itemHolder.recordText.setVisibility(View.VISIBLE);
                // The record label is pinned to the top-left corner of the first image.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) itemHolder.recordText.getLayoutParams();
                param.addRule(RelativeLayout.ALIGN_TOP, R.id.topic_item_1_image);
                param.addRule(RelativeLayout.ALIGN_LEFT, R.id.topic_item_1_image);
                itemHolder.recordText.setLayoutParams(param);
            } else {
                itemHolder.recordText.setVisibility(View.GONE);
            }
        } else {
            itemHolder.mainImageLayout.setVisibility(View.GONE);
        }
    }

    private void bindVideo(final TopicHolder itemHolder, int position) {
        TopicBean bean = (TopicBean) mContentList.get(position);
        if (!Tools.isListEmpty(bean.pics)) {
            PictureEntity entity = bean.pics.get(0);
            // Any playback left in a recycled holder is stopped before currentPicture is replaced.
            // prepareVideo later reads currentPicture to find the video URL.
            itemHolder.pauseVideo();
            itemHolder.currentPicture = entity;
            if ("video".equals(entity.type)) {
                itemHolder.videoParentLayout.setVisibility(View.VISIBLE);
                int imageWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3 * 2
                        + Math.round(5 * LandaRioApplication.density);
                // The height follows the video's aspect ratio in integer math. For example, width
                // 675 and a 720x1280 source give 675*1280/720 = 1200px. entity.width must be
                // non-zero, or the division throws.
                int imageHeight = imageWidth * entity.height / entity.width;
                RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) itemHolder.videoLayout.getLayoutParams();
                videoParams.width = imageWidth;
                videoParams.height = imageHeight;
                itemHolder.videoLayout.setLayoutParams(videoParams);
                loadImage(itemHolder.videoImage, entity.url, false);
                RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) itemHolder.videoPlayImage.getLayoutParams();
                playParams.width = Math.round(50 * LandaRioApplication.density);
                playParams.height = playParams.width;
                itemHolder.videoPlayImage.setLayoutParams(playParams);
                RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) itemHolder.videoProgress.getLayoutParams();
                progressParams.width = Math.round(60 * LandaRioApplication.density);
                progressParams.height = progressParams.width;
                itemHolder.videoProgress.setLayoutParams(progressParams);
                // Progress is reset so a recycled row does not show the previous download's
                // percentage.
                itemHolder.videoProgress.setProgress(0);
                itemHolder.videoImage.setVisibility(View.VISIBLE);
                final String url = entity.videourl;
                itemHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap counts as manual, so the video loads even off WiFi with nothing
                        // cached.
                        itemHolder.prepareVideo(true);
                    }
                });
                // On a playback error the cover, play icon and progress are shown again. Returning
                // true tells MediaPlayer the error was handled.
                itemHolder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        itemHolder.videoImage.setVisibility(View.VISIBLE);
                        itemHolder.videoPlayImage.setVisibility(View.VISIBLE);
                        itemHolder.videoProgress.setVisibility(View.VISIBLE);

                        return true;
                    }
                });
                itemHolder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Feed videos play muted and looped. The play icon and progress are hidden
                        // only once the player is prepared.
                        mp.setVolume(0, 0);
                        mp.setLooping(true);
                        itemHolder.videoPlayImage.setVisibility(View.GONE);
                        itemHolder.videoProgress.setVisibility(View.GONE);
                    }
                });

                // The cache lookup here only decides whether the progress ring shows up front;
                // prepareVideo does its own lookup when playback starts.
                String cachePath = getVideoController().getCachedPath(url);
                itemHolder.videoPlayImage.setVisibility(View.VISIBLE);
                // Off WiFi a row without a cached file does not auto-play, so the progress
                // indicator is shown from the start.
                if (!LandaRioApplication.isWifi && TextUtils.isEmpty(cachePath)) {//非登陆下显示进度条
                    itemHolder.videoProgress.setVisibility(View.VISIBLE);
                }
            } else {
                itemHolder.videoParentLayout.setVisibility(View.GONE);
                // Pausing here stops a video that a recycled row may still be playing.
                itemHolder.videoView.pause();
            }
        } else {
            itemHolder.videoParentLayout.setVisibility(View.GONE);
            itemHolder.videoView.pause();
        }
    }

    private VideoContraller getVideoController() {
        return LandaRioApplication.getVideoController(mContext.getApplicationContext());
    }

    /**
     * The image shows FIT_XY while loading and switches to CENTER_CROP once the bitmap arrives.
     * skipCache is passed through unchanged: true for topic pictures, false for video covers and
     * ad banners.
     */
    private void loadImage(final ImageView imageView, String url, boolean skipCache) {
        mImageLoaderWrapper.init(mContext).display(imageView, url, ImageLoaderWrapper.DisplayOption.imageOption()
                .setSkipCache(skipCache), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });
    }

    /**
     * bind midier
     */
    private void bindMidier(TopicHolder itemHolder, int position) {
        // The source row is shown only for non-record topics whose midier has a name. Tapping it
        // opens the midier's url through TransferHelper.
        final TopicBean bean = (TopicBean) mContentList.get(position);
        if (bean.type != 2 && bean.midier != null && !TextUtils.isEmpty(bean.midier.name)) {
            itemHolder.fromMidierLayout.setVisibility(View.VISIBLE);
            itemHolder.midierText.setText(bean.midier.name);
            itemHolder.midierText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, bean.midier.url);
                }
            });
        } else {
            itemHolder.fromMidierLayout.setVisibility(View.GONE);
        }
    }

    /**
     * bind comments
     */
    private void bindComments(final TopicHolder itemHolder, int position) {
        // Vote topics (type 3) show comments only after the viewer has voted (ifup). Other topics
        // show them whenever the list is non-empty.
        TopicBean bean = (TopicBean) mContentList.get(position);
        // determine whether the comment list layout visible
        int commentNum = 0;
        if (!Tools.isListEmpty(bean.comment_list)) {
            commentNum = bean.comment_list.size();
        }
        if (3 == bean.type) {
            itemHolder.commentLayout.setVisibility(bean.ifup && commentNum > 0 ? View.VISIBLE : View.GONE);
        } else {
            itemHolder.commentLayout.setVisibility(commentNum > 0 ? View.VISIBLE : View.GONE);
        }
        // comment list, at most 3 items
        itemHolder.commentLayout.removeAllViews();
        if (itemHolder.commentLayout.getVisibility() == View.VISIBLE) {
            CommentEntity entity;
            // At most three comments are drawn. For example, a list of 5 shows the first 3, and a
            // list of 2 shows both.
            int size = 3;
            if (bean.comment_list.size() < 3)
                size = bean.comment_list.size();

            for (int i = 0; i < size; i++) {
                entity = bean.comment_list.get(i);
                View view = View.inflate(mContext, R.layout.wenwan_topic_comment_item_layout, null);
                TextView commentText = (TextView) view.findViewById(R.id.comment_item_content_text);
                // The username is HTML-encoded before it goes into the font markup, so characters
                // like '<' or '&' display literally. String.valueOf turns a null name into the
                // text "null".
                commentText.setText(Html.fromHtml("<font color='#323232'>" + TextUtils.htmlEncode(String.valueOf(entity.username))
                        + ": </font>"));
                commentText.append(EmotionHelper.applyEmotionSpan(mContext, entity.content, false, Math.round(13 * LandaRioApplication.density), WwmImageSpan.ALIGN_CENTER));
                itemHolder.commentLayout.addView(view);
            }
        }
    }

    /**
     * bind vote layout
     */
    private void bindVote(final TopicHolder itemHolder, int position) {
        final TopicBean bean = (TopicBean) mContentList.get(position);
        // Vote options appear only on type 3 topics. The child views are rebuilt on every bind,
        // one per option, and that child count is what bindVoteItems iterates over.
        if (3 == bean.type && !Tools.isListEmpty(bean.vote)) {
            itemHolder.voteLayout.setVisibility(View.VISIBLE);
            itemHolder.voteLayout.removeAllViews();
            int voteSize = bean.vote.size();
            for (int i = 0; i < voteSize; i++) {
                View view = View.inflate(mContext, R.layout.vote_item_layout, null);
                itemHolder.voteLayout.addView(view);
            }
            bindVoteItems(itemHolder, position);
        } else {
            itemHolder.voteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * bind vote items
     */
    private void bindVoteItems(final TopicHolder itemHolder, int position) {
        final TopicBean bean = (TopicBean) mContentList.get(position);
        final ArrayList<VoteBean> votes = bean.vote;
        // Iterating the child count and reading votes.get(i) requires bindVote to have added
        // exactly one child per vote.
        int voteSize = itemHolder.voteLayout.getChildCount();

        // colors[i] is read for each option, so the array must have at least as many entries as
        // there are votes.
        final int[] colors = VoteColorUtils.getVoteColors(bean);
        for (int i = 0; i < voteSize; i++) {
            final VoteBean vote = votes.get(i);
            View itemView = itemHolder.voteLayout.getChildAt(i);
            LinearLayout bgLayout = (LinearLayout) itemView.findViewById(R.id.vote_item_bg_layout);
            final HorizontalColorProgressBar progressBar = (HorizontalColorProgressBar) itemView.findViewById(R.id.vote_item_progress_bar);
            TextView voteNameText = (TextView) itemView.findViewById(R.id.vote_item_name_text);
            TextView votePercentText = (TextView) itemView.findViewById(R.id.vote_item_percent_text);
            View lineView = itemView.findViewById(R.id.vote_item_line_view);
            // set listener
            if (!bean.ifup) {
                bgLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (voteClickListener != null) {
                            voteClickListener.onVoteClick(v, bean, vote);
                        }
                    }
                });
            }
            // set the vote name
            voteNameText.setText(vote.content);
            voteNameText.setSelected(vote.selected);
            voteNameText.getPaint().setFakeBoldText(vote.selected);
            if (bean.ifup) {
                votePercentText.setVisibility(View.VISIBLE);
                // set the progress bar
                ViewGroup.LayoutParams param = progressBar.getLayoutParams();

                param.width = LandaRioApplication.screenWidth;
                progressBar.setLayoutParams(param);
                // set the percent text
                int percent = (int) (vote.percent * 100);
                votePercentText.setText(percent + "%");
                votePercentText.setSelected(vote.selected);
                voteNameText.getPaint().setFakeBoldText(vote.selected);
                // The bar starts empty. After 150ms it animates to vote.percent over 300ms, and
                // any view Animation already on the bar is cancelled first. A zero-percent option
                // stays empty.
                progressBar.setProgress(0.0f);
                progressBar.setProgressColor(colors[i]);
                if (vote.percent > 0) {
                    progressBar.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Animation animation = progressBar.getAnimation();
                            if (animation != null) {
                                animation.cancel();
                            }
                            animateProgress(progressBar, null, vote.percent, 300);
                        }
                    }, 150);
                }

            } else {
                progressBar.setProgress(0.0f);
                votePercentText.setVisibility(View.GONE);
            }
            lineView.setVisibility(View.VISIBLE);
            if (i == voteSize - 1 && Tools.isListEmpty(bean.comment_list) && Tools.isListEmpty(bean.up_list)) {
            }
        }
    }

    /**
     * Does nothing when the bar is null. With a single target value, ObjectAnimator starts from
     * the bar's current "progress" and accelerates toward percent. Each frame sets the progress,
     * and the end listener sets the exact final value. An optional extra listener l is added
     * alongside.
     */
    private void animateProgress(final HorizontalColorProgressBar progress, final Animator.AnimatorListener l, final float percent, int time) {
        if (progress != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(progress, "progress", new float[]{percent});
            animator.setDuration(time);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    progress.setProgress(percent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            if (l != null) {
                animator.addListener(l);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                           @Override
                                           public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                               progress.setProgress((float) valueAnimator.getAnimatedValue());
                                           }
                                       }
            );
            animator.start();
        }

    }

    /**
     * onVote click listener
     */
    public interface OnVoteClickListener {
        void onVoteClick(View v, TopicBean bean, VoteBean vote);
    }

    /**
     * onFocus click listener
     */
    public interface OnFocusClickListener {
        void onFocusClick(View v, TopicBean bean);
    }

    /**
     * add midier listener
     */
    public interface AddMidierListener {
        void onAddMidier(View v, MidierProfile midier);
    }

    /**
     * A full rebind is triggered so every row re-renders its time text and follow button under the
     * new mode.
     */
    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
        notifyDataSetChanged();
    }

    public void setAddMidierListener(AddMidierListener addMidierListener) {
        this.addMidierListener = addMidierListener;
    }

    public void setFocusClickListener(OnFocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public void setVoteClickListener(OnVoteClickListener voteClickListener) {
        this.voteClickListener = voteClickListener;
    }

    /**
     * The listener reaches praise bars only when rows are bound, so set it before data is shown.
     * Rows bound earlier keep the previous listener until they are rebound.
     */
    public void setPraiseClickListener(PraiseCommentShareClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }

    /**
     * bind the base praise bar
     */
    private void bindPraiseBar(final TopicHolder itemHolder, int position) {
        final TopicBean bean = (TopicBean) mContentList.get(position);

        // Vote topics show the praise bar only after voting, with its praise section hidden and
        // the divider flush left. Other topics always show the bar, with a 10dp divider inset.
        itemHolder.praiseBar.setTag(bean);
        itemHolder.praiseBar.setTopic(bean).
                setPraiseLayoutVisible(3 != bean.type).setShareClickListener(praiseClickListener);
        LinearLayout.LayoutParams lineLayoutParam = (LinearLayout.LayoutParams) itemHolder.lineView.getLayoutParams();
        if (3 == bean.type) {
            lineLayoutParam.leftMargin = 0;
            itemHolder.praiseBar.setVisibility(bean.ifup ? View.VISIBLE : View.GONE);
            itemHolder.praiseBar.setPraiseLayoutVisible(false);
        } else {
            lineLayoutParam.leftMargin = Math.round(10 * LandaRioApplication.density);
            itemHolder.praiseBar.setVisibility(View.VISIBLE);
        }
        // This reads commentLayout's visibility as already set on the holder. A visible comment
        // block gets a 10dp gap above the divider; otherwise the gap is 15dp.
        if (itemHolder.commentLayout.getVisibility() == View.VISIBLE) {
            lineLayoutParam.topMargin = Math.round(10 * LandaRioApplication.density);
        } else {
            lineLayoutParam.topMargin = Math.round(15 * LandaRioApplication.density);
        }
        itemHolder.lineView.setLayoutParams(lineLayoutParam);
    }

    private void bindAdMidier(AdMiDierHolder adHolder, int position) {
        Object object = mContentList.get(position);
        // An ad with no detail is left as it was; with detail, the name, intro and logo (loaded as
        // a bitmap) are filled in. A tap opens detail.url only when it is non-null.
        if (object instanceof AdNewBean) {
            final AdNewBean adBean = (AdNewBean) object;
            if (adBean.detail != null) {
                adHolder.nameText.setText(adBean.detail.name);
                adHolder.descText.setText(adBean.detail.intro);
                ImageLoaderWrapper.DisplayOption option = ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true);
                mImageLoaderWrapper.init(mContext).display(adHolder.logoImg, adBean.detail.logo, option);
                adHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adBean != null && adBean.detail != null && adBean.detail.url != null) {
                            TransferHelper.openLink(mContext, adBean.detail.url);
                        }
                    }
                });
            }
        }
    }

    private void bindAdImage(AdImageHolder holder, int position) {
        Object object = mContentList.get(position);
        if (object instanceof AdNewBean) {
            final AdNewBean adBean = (AdNewBean) object;
            if (adBean.detail != null) {
                // The banner image is the whole row, and tapping it follows the same url rule as
                // the midier ad.
                loadImage(holder.imageView, adBean.detail.logo, false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adBean != null && adBean.detail != null && adBean.detail.url != null) {
                            TransferHelper.openLink(mContext, adBean.detail.url);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ListItem getListItem(int position) {
        // The position is an adapter position, so headers count too, which matches listItemSize
        // using getItemCount. The result is null when the row is not laid out or its holder is not
        // a ListItem.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ListItem)
            return (ListItem) holder;
        return null;
    }

    @Override
    public int listItemSize() {
        return getItemCount();
    }

    /**
     * playState guards late downloads. prepareVideo sets PREPARING, and playVideo starts playback
     * only while it is still PREPARING. A row that scrolled away (PAUSED) or was rebound (IDLE)
     * before loading finished is therefore not started.
     */
    class TopicHolder extends RecyclerView.ViewHolder implements ListItem {
        private static final int STATE_IDLE = 0;
        private static final int STATE_PREPARING = 1;
        private static final int STATE_PAUSED = 2;
        private int playState = STATE_IDLE;
        HeadView headView;
        TopicContentView contentView;
        RelativeLayout mainImageLayout;
        LinearLayout voteLayout;
        LinearLayout commentLayout;
        TextView recordText;//水记图标
        TextView imageNumText;
        TextView publishTimeText;
        TextView userNameText, userLevelText;
        TextView focusText;
        TextView locationText;
        LinearLayout fromMidierLayout;//来自
        TextView midierText;
        ImageView picture1Image;
        ImageView picture2Image;
        ImageView picture3Image;//图片
        TextView midierNameText;
        View lineView;
        PraiseCommentScanView praiseBar;
        RelativeLayout videoParentLayout;//视频
        RelativeLayout videoLayout;
        MediaVideoView videoView;
        ImageView videoImage;
        VideoLoadProgress videoProgress;
        ImageView videoPlayImage;
        PictureEntity currentPicture;

        public TopicHolder(View itemView) {
            super(itemView);
            // Each child view is looked up once here and reused on every bind.
            headView = (HeadView) itemView.findViewById(R.id.head_view);
            contentView = (TopicContentView) itemView.findViewById(R.id.topic_content_view);
            mainImageLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_main_image_layout);
            voteLayout = (LinearLayout) itemView.findViewById(R.id.topic_item_vote_layout);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.topic_comment_layout);

            recordText = (TextView) itemView.findViewById(R.id.topic_item_record_text);
            imageNumText = (TextView) itemView.findViewById(R.id.topic_item_image_num_text);
            publishTimeText = (TextView) itemView.findViewById(R.id.topic_publish_time_text);
            userNameText = (TextView) itemView.findViewById(R.id.topic_usr_name_text);
            userLevelText = (TextView) itemView.findViewById(R.id.topic_usr_level_text);
            focusText = (TextView) itemView.findViewById(R.id.topic_item_focus_text);
            locationText = (TextView) itemView.findViewById(R.id.topic_location_text);
            fromMidierLayout = (LinearLayout) itemView.findViewById(R.id.from_midier_layout);
            midierText = (TextView) itemView.findViewById(R.id.midier_from_text);
            picture1Image = (ImageView) itemView.findViewById(R.id.topic_item_1_image);
            picture2Image = (ImageView) itemView.findViewById(R.id.topic_item_2_image);
            picture3Image = (ImageView) itemView.findViewById(R.id.topic_item_3_image);
            lineView = itemView.findViewById(R.id.topic_line_view);
            praiseBar = (PraiseCommentScanView) itemView.findViewById(R.id.praise_comment_share_layout);
            //video
            videoParentLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_parent_layout);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_layout);
            videoView = (MediaVideoView) itemView.findViewById(R.id.video_detail_item_view);
            videoImage = (ImageView) itemView.findViewById(R.id.video_img_view);
            videoProgress = (VideoLoadProgress) itemView.findViewById(R.id.video_progress);
            videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_img);

            midierNameText = (TextView) itemView.findViewById(R.id.topic_item_midier_text);
        }

        public void pauseVideo() {
            playState = STATE_IDLE;
            videoView.pause();
        }

        /**
         * An empty path is ignored. A path to a missing file shows the play icon and progress
         * instead of playing. The cover is hidden 250ms after start is requested, and any
         * exception from start is swallowed.
         */
        public void playVideo(String path) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    videoView.setVideoPath(path);
                    if (playState == STATE_PREPARING) {
                        videoImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoImage.setVisibility(View.GONE);
                            }
                        }, 250);
                        try {
                            videoView.start();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    videoPlayImage.setVisibility(View.VISIBLE);
                    videoProgress.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Shows the cover and play icon, then plays from cache or downloads first. manual is true
         * for a tap, which allows loading even off WiFi with no cached copy.
         */
        public void prepareVideo(boolean manual) {
            // Requires currentPicture to have been set by bindVideo. The cover and play icon are
            // shown first, then the play icon is hidden once loading goes ahead.
            playState = STATE_PREPARING;
            videoImage.setVisibility(View.VISIBLE);
            videoPlayImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentPicture.videourl)) {
                final String url = currentPicture.videourl;
                String cachePath = getVideoController().getCachedPath(url);
                // Auto-play (manual false) proceeds only on WiFi or when a cached file
                // exists. Otherwise the row waits for a tap.
                if (LandaRioApplication.isWifi || !TextUtils.isEmpty(cachePath) || manual) {
                    videoPlayImage.setVisibility(View.GONE);
                    // A cached copy plays at once. Otherwise the video controller downloads it and
                    // plays the returned path on completion, while an empty path only hides the
                    // progress ring.
                    if (!TextUtils.isEmpty(cachePath)) {
                        playVideo(cachePath);
                    } else {
                        getVideoController().load(url, new FileLoaderCallBack() {
                            @Override
                            public void onProgress(final int percent) {
                                if (videoProgress != null) {
                                    // Progress updates are posted to the ring's view, so they run
                                    // on the UI thread.
                                    videoProgress.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoProgress.setVisibility(View.VISIBLE);
                                            videoProgress.setProgress(percent);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onComplete(final String path) {
                                videoProgress.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(path)) {
                                    playVideo(path);
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onBecomeVisible(View v, int position) {
            Logger.error("position -----> " + position);
            if (videoParentLayout.getVisibility() == View.VISIBLE) {
                Logger.error("bind  video data");
                prepareVideo(false);
            }
        }

        @Override
        public void onBecomeInvisible(View v, int position) {
            // Marking the row PAUSED keeps a download that finishes later from starting it. The
            // cover comes back, and the play icon shows only off WiFi, since on WiFi playback
            // resumes on its own when the row is visible again.
            playState = STATE_PAUSED;
            videoView.pause();
            if (videoParentLayout.getVisibility() == View.VISIBLE) {
                videoImage.setVisibility(View.VISIBLE);
                videoPlayImage.setVisibility(LandaRioApplication.isWifi ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Filled by ButterKnife through the bound ids and populated by bindAdMidier.
     */
    class AdMiDierHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ad_midier_name_text)
        TextView nameText;
        @Bind(R.id.ad_midier_desc_text)
        TextView descText;
        @Bind(R.id.ad_logo_img)
        RoundedImageView logoImg;

        public AdMiDierHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class AdImageHolder extends RecyclerView.ViewHolder {

        /**
         * The item view itself is the ImageView built at creation, so the cast always holds for
         * holders made there.
         */
        ImageView imageView;

        public AdImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }

    }

    /**
     * Hands the current header list and the RecyclerView to the template helper. Call it after the
     * header list changes.
     */
    public void refreshHeaders() {
        if (templateHelper != null) {
            templateHelper.setData(mHeaderList, recyclerView);
        }
    }

    public void releaseTemplates() {
        if (templateHelper != null) {
            templateHelper.release();
        }
    }

    /**
     * Returns null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    class FollowShowHolder extends RecyclerView.ViewHolder {
        @Bind(value = R.id.follow_shop_icon_tip_view)
        View tipView;

        public FollowShowHolder(Context context) {
            // Inflated with no parent; creation later replaces its layout params with a 60dp-high
            // row.
            super(LayoutInflater.from(context).inflate(R.layout.follow_shop_layout,null));
            ButterKnife.bind(this, this.itemView);
        }

        public void bind(final TopicEntity.FollowShop shop) {
            // A positive red count shows the tip dot. A tap sets red to 0 on the shop object
            // itself, so later rebinds keep the dot hidden. It then opens the shop list with
            // TAB_FOLLOW and a fixed title.
            tipView.setVisibility(shop.red > 0 ? View.VISIBLE : View.GONE);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shop.red = 0;
                    tipView.setVisibility(View.GONE);
                    Intent intent = new Intent(mContext, MicAuctionFacListActivity.class);
                    intent.putExtra("type", TAB_FOLLOW);
                    intent.putExtra("wwm_title", "我关注的店铺");
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
