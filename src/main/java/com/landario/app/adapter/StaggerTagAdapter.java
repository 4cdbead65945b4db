/*
 * Feeds a RecyclerView with EventBean header rows, TopicBean content rows and a single load-more
 * footer. Header position 1 becomes a board row and other header positions become an event banner.
 * Each topic row is filled by bindTopicItem, which runs a fixed chain of bind helpers over one
 * recycled TopicHolder. TopicHolder also implements ListItem, and the adapter exposes holders
 * through ItemsProvider so a scroll visibility tracker can call onBecomeVisible and
 * onBecomeInvisible to auto-play muted, looping videos. displayMode and the click listeners are
 * adapter fields read at bind or click time, so their setters take effect on the next bind or
 * click.
 */
package com.landario.app.adapter;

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
import com.landario.app.activity.BangActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.CommentEntity;
import com.landario.app.bean.EventBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.ui.visibility.items.ListItem;
import com.landario.app.media.ui.visibility.scroll.ItemsProvider;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.utils.VoteColorUtils;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.app.widget.TopicContentView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;
import com.landario.app.utils.WwmImageSpan;

public class StaggerTagAdapter extends HeaderFooterRecyclerViewAdapter<EventBean, TopicBean, Object> implements ItemsProvider {

    /**
     * Also acts as the header position that gets the board row, because getHeaderItemViewType
     * compares it directly with the position.
     */
    public static final int TYPE_BANG = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_TOPIC = 3;
    /**
     * Chooses the time shown on each topic: 1 hides it, 2 shows pubtime, and any other value,
     * including this default of 3, shows uptime; mode 2 also hides the follow button.
     */
    private int displayMode = 3;
    /**
     * Read when a follow button is clicked, not when it is bound, so it can be set after rows
     * exist; while it is null, clicks do nothing.
     */
    private OnFocusClickListener focusClickListener;
    private OnVoteClickListener voteClickListener;
    private PraiseCommentShareClickListener praiseCommentShareClickListener;
    LoadMoreView footerView;
    /**
     * Used only to map adapter positions back to laid-out holders in getListItem.
     */
    private RecyclerView recyclerView;
    /**
     * Stored for footers created later: onCreateFooterItemViewHolder copies it into each new
     * LoadMoreView, and changing it afterwards does not reach a footer that already exists.
     */
    private LoadMoreView.LoadFailedReTryListener loadFailedReTryListener;

    public StaggerTagAdapter(Context context,RecyclerView recyclerView) {
        super(context);
        this.recyclerView=recyclerView;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Header position 1 returns TYPE_BANG (1) as its view type, so it gets the board row
        // layout; every other header position keeps the base class's type.
        return TYPE_BANG == position ? position : super.getHeaderItemViewType(position);
    }

    @Override
    protected int getFooterItemCount() {
        // Exactly one footer row, the load-more view, follows the topics.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than TYPE_BANG gets the event banner layout.
        if (TYPE_BANG == viewType) {
            View view = View.inflate(mContext, R.layout.stagger_head_bang_view_layout, null);
            holder = new BangViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.stagger_head_view_layout, null);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // footerView always refers to the most recently created footer, and getLoadMoreView returns
        // null until one exists.
        footerView = new LoadMoreView(mContext);
        if (loadFailedReTryListener != null) {
            footerView.setRetryListener(loadFailedReTryListener);
        }
        // The footer is a fixed 50 dp tall; for example, density 2.0 gives round(100.0) = 100 px.
        int height = Math.round(LandaRioApplication.density * 50);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(params);
        return new FooterHolder(footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // This 10 dp margin is only a starting value, because bindTopicItem resets topMargin on
        // every bind and makes it 0 for the first topic.
        params.topMargin = Math.round(10 * LandaRioApplication.density);
        View view = View.inflate(mContext, R.layout.topic_list_item, null);
        view.setLayoutParams(params);
        return new TopicHolder(view);
    }

    public LoadMoreView getLoadMoreView() {
        return footerView;
    }

    public void setLoadFailedReTryListener(LoadMoreView.LoadFailedReTryListener loadFailedReTryListener) {
        this.loadFailedReTryListener = loadFailedReTryListener;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_view_layout)
        LinearLayout headViewLayout;

        @Bind(R.id.stagger_head_content_text)
        TextView contentText;

        @Bind(R.id.stagger_topic_num_text)
        TextView topicNumText;

        @Bind(R.id.stagger_head_usr_num)
        TextView usrNumText;

        @Bind(R.id.stagger_head_image_view)
        ImageView headerImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Board row holding only the board name text, filled the same way through ButterKnife.bind.
     */
    class BangViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bang_head_text)
        TextView bangText;

        public BangViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched before the holder type is checked, so both row kinds read the
        // mHeaderList entry at this position.
        final EventBean bean = mHeaderList.get(position);
        if (HeaderViewHolder.class.isInstance(holder)) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // The banner image spans the screen width at a 3:1 ratio; a 1080 px wide screen gives
            // a 1080 x 360 image.
            int screenWidth = Math.round(LandaRioApplication.screenWidth);
            int screenHeight = screenWidth / 3;
            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) headerHolder.headerImage.getLayoutParams();
            imageLayoutParams.height = screenHeight;
            imageLayoutParams.width = screenWidth;
            headerHolder.headerImage.setLayoutParams(imageLayoutParams);
            headerHolder.itemView.setLayoutParams(params);
            // The scale type is CENTER while the image loads and switches to FIT_XY once the
            // bitmap arrives, which stretches it to the fixed 3:1 box.
            mImageLoaderWrapper.init(mContext).display(headerHolder.headerImage, bean.pic, null, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    headerHolder.headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    headerHolder.headerImage.setScaleType(ImageView.ScaleType.CENTER);
                }
            });
            headerHolder.contentText.setText(bean.intro);
            headerHolder.contentText.setVisibility(TextUtils.isEmpty(bean.intro) ? View.GONE : View.VISIBLE);

            // Both counters appear only when both values are positive; a zero or negative value in
            // either one hides both.
            if (bean.total > 0 && bean.usertotal > 0) {
                headerHolder.usrNumText.setVisibility(View.VISIBLE);
                headerHolder.topicNumText.setVisibility(View.VISIBLE);
                headerHolder.usrNumText.setText("" + bean.usertotal);
                headerHolder.topicNumText.setText("" + bean.total);
            } else {
                headerHolder.usrNumText.setVisibility(View.GONE);
                headerHolder.topicNumText.setVisibility(View.GONE);
            }
        } else if (BangViewHolder.class.isInstance(holder)) {
            BangViewHolder bangHolder = (BangViewHolder) holder;
            final int bangHeight = Math.round(50 * LandaRioApplication.density);
            // The board row is fixed at the screen width and 50 dp high.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LandaRioApplication.screenWidth, bangHeight);
            bangHolder.itemView.setLayoutParams(params);
            if (bean != null) {
                bangHolder.bangText.setText(bean.boardname);
                bangHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BangActivity.class);
                        // A non-empty board id is sent as board_id; otherwise the tag is sent, so
                        // exactly one of the two extras is set.
                        if (!TextUtils.isEmpty(bean.boardid)) {
                            intent.putExtra("board_id", bean.boardid);
                        } else {
                            intent.putExtra("tag", bean.tag);
                        }
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The footer needs no work per bind; LoadMoreView is set up when it is created and is reached
     * through getLoadMoreView.
     */
    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TopicHolder rows are bound, and onCreateContentItemViewHolder creates nothing else.
        if (holder instanceof TopicHolder) {
            bindTopicItem((TopicHolder) holder, position);
        }
    }

    /**
     * 绑定正常话题项现图
     */
    private void bindTopicItem(final TopicHolder holder, final int position) {
        // Entries that are not a TopicBean, null included, leave the holder untouched.
        if (mContentList.get(position) instanceof TopicBean) {
            final TopicBean topic = mContentList.get(position);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            int topMargin = 0;
            // Because holders are recycled, the margin is set on every bind: 0 for the first topic
            // and 10 dp for the rest.
            if (position == 0) {
                topMargin = 0;
            } else {
                topMargin = Math.round(10 * LandaRioApplication.density);
            }
            layoutParams.topMargin = topMargin;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Type 2 opens RecordDetailActivity and adds the title; type 1 and every other
                    // type open TopicDetailActivity; all of them pass tid.
                    if (1 == topic.type) {
                        intent.setClass(mContext, TopicDetailActivity.class);
                    } else if (2 == topic.type) {
                        intent.setClass(mContext, RecordDetailActivity.class);
                        intent.putExtra("title", topic.title);
                    } else {
                        intent.setClass(mContext, TopicDetailActivity.class);
                    }
                    intent.putExtra("tid", topic.tid);
                    mContext.startActivity(intent);
                }
            });
            // The order matters. bindComments sets the commentLayout visibility that bindPraiseBar
            // then reads to choose the divider margin. bindPictures and bindVideo both read
            // pics.get(0).
            bindUserInfo(holder, position);
            bindTopicContent(holder, position);
            bindPictures(holder, position);
            bindVideo(holder, position);
            bindMidier(holder, position);
            bindComments(holder, position);
            bindVote(holder, position);
            bindPraiseBar(holder, position);
        }
    }

    /**
     * 绑定发布人信息
     */
    private void bindUserInfo(final TopicHolder holder, int position) {
        final TopicBean bean = mContentList.get(position);
        final UserBean user = bean.user;
        // With no user, the method returns before any user view, click listener or follow button
        // is touched.
        if (user == null) {
            return;
        }
        holder.usrNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own name does nothing; only another user's name opens that user's
                // profile.
                if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                    Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    mContext.startActivity(intent);
                }
            }
        });
        if (!TextUtils.isEmpty(bean.location)) {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(bean.location);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }
        // Levels map to badge backgrounds in bands of three: 0 on its own, then 1–3, 4–6, 7–9,
        // 10–12 and 13–15. Anything else, meaning 16 and up or a negative level, uses
        // icon_grade_6; level 8, for example, gets icon_grade_3.
        switch (user.level) {
            case 0:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_0);
                break;
            case 1:
            case 2:
            case 3:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_1);
                break;
            case 4:
            case 5:
            case 6:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_2);
                break;
            case 7:
            case 8:
            case 9:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_3);
                break;
            case 10:
            case 11:
            case 12:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_4);
                break;
            case 13:
            case 14:
            case 15:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_5);
                break;
            default:
                holder.usrLevelText.setBackgroundResource(R.drawable.icon_grade_6);
                break;

        }
        holder.usrLevelText.setText(mContext.getString(R.string.my_user_lv, "" + user.level));
        // The text is made visible first so that a recycled holder hidden in mode 1 shows it
        // again; only mode 1 hides it below.
        holder.publishTimeText.setVisibility(View.VISIBLE);
        if (2 == displayMode) {
            holder.publishTimeText.setText(bean.pubtime);
        } else if (1 == displayMode) {
            holder.publishTimeText.setVisibility(View.GONE);
        } else {
            holder.publishTimeText.setText(bean.uptime);
        }

        final String avatar = user.avatar;
        final String avatarCorner = user.avatar_corner;
        String honorImage = "";
        // With an honor, the name text becomes the honor title followed by the username, and only
        // the title's characters are colored; a 4-character title colors characters 0 to 3. The
        // honor image is also passed on to headView.
        if (user.honor_new != null) {
            honorImage = user.honor_new.honor_image;
            SpannableString spannableString = new SpannableString(user.honor_new.honor_title + user.username);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464)), 0, user.honor_new.honor_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.usrNameText.setText(spannableString);
            // The long-click handler only returns true, which consumes the long press without any
            // action.
            holder.usrNameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        } else {
            holder.usrNameText.setText(user.username);
        }
        // Without an honor, honorImage stays an empty string when it is passed to headView.
        holder.headView.setImages(avatar, honorImage, "", avatarCorner);
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                    Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    mContext.startActivity(intent);
                }
            }
        });


        // Hidden when LandaRioApplication.uid equals user.uid or in display mode 2.
        if ((user != null && LandaRioApplication.uid.equals(user.uid)) || 2 == displayMode) {
            holder.focusText.setVisibility(View.GONE);
        } else {
            // The button is enabled only while the user is not followed. Once followed, it is
            // hidden but still gets the followed text, and the click listener is attached in both
            // cases.
            holder.focusText.setEnabled(bean.isfollow == 0);
            if (bean.isfollow == 0) {
                holder.focusText.setText(R.string.my_fouce);
                holder.focusText.setVisibility(View.VISIBLE);
            } else {
                holder.focusText.setVisibility(View.GONE);
                holder.focusText.setText(R.string.my_focused);
            }
            holder.focusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (focusClickListener != null) {
                        focusClickListener.onFocusClick(holder.itemView, bean);
                    }
                }
            });
        }

    }

    /**
     * 绑定话题内容
     */
    private void bindTopicContent(TopicHolder holder, int position) {
        TopicBean bean = mContentList.get(position);
        int margin = Math.round(3 * LandaRioApplication.density);
        // Sets text padding top to 0, a 3 dp top margin for the jing marker and a limit of 6
        // lines, through chained setters.
        holder.contentView.setTextPaddingTop(0).setJingTopMargin(margin).setTopic(bean).setMaxLines(6);
    }

    /**
     * 绑定图片
     */
    private void bindPictures(TopicHolder holder, int position) {
        TopicBean bean = mContentList.get(position);
        // pics must be non-null and non-empty, because index 0 is read unconditionally here and
        // again in bindVideo.
        int imageNum = bean.pics.size();
        // A video as the first entry hides the image grid, and bindVideo shows the video block in
        // its place.
        if("video".equals(bean.pics.get(0).type)){
            holder.mainImageLayout.setVisibility(View.GONE);
        }else
            holder.mainImageLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mainImageLayout.getLayoutParams();
        // Adds a 10 dp gap above the images only when there is text above them.
        if (!TextUtils.isEmpty(bean.content)) {
            layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.mainImageLayout.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams firstLayoutParams = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
        RelativeLayout.LayoutParams secondLayoutParams = (RelativeLayout.LayoutParams) holder.image2.getLayoutParams();
        RelativeLayout.LayoutParams thirdLayoutParams = (RelativeLayout.LayoutParams) holder.image3.getLayoutParams();

        // Three equal squares fill the screen width minus 30 dp of margins and gaps. At 1080 px
        // and density 3.0, that is round(1080 - 90) / 3 = 330 px.
        int imageWidth = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 30) / 3;
        int imageHeight = imageWidth;
        switch (imageNum) {
            // A single picture widens to two squares plus the 5 dp gap, at a 4:3 ratio. With the
            // numbers above, it is 330 * 2 + 15 = 675 px wide and round(675 * 0.75) = 506 px high.
            case 1:
                imageWidth = imageWidth * 2 + Math.round(5 * LandaRioApplication.density);
                imageHeight = Math.round(imageWidth * 1f / 4 * 3);
                // Hidden slots are reset to the default drawable so that a recycled holder does
                // not keep an earlier picture in them.
                holder.image2.setImageResource(R.drawable.icon_default);
                holder.image3.setImageResource(R.drawable.icon_default);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                break;
            case 2:
                holder.image3.setImageResource(R.drawable.icon_default);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                break;
            // With three or more pictures, all three squares are shown, but only the first three
            // pictures are loaded.
            default:
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                break;
        }
        firstLayoutParams.width = imageWidth;
        firstLayoutParams.height = imageHeight;
        holder.image1.setLayoutParams(firstLayoutParams);
        PictureEntity picEntity =bean.pics.get(0);
        loadImage(holder.image1,picEntity.url,true);
        // Slots 2 and 3 are filled only when the switch left them visible, which keeps pics.get(1)
        // and pics.get(2) inside the list.
        if (holder.image2.getVisibility() == View.VISIBLE) {
            secondLayoutParams.width = imageWidth;
            secondLayoutParams.height = imageHeight;
            secondLayoutParams.leftMargin = Math.round(5 * LandaRioApplication.density);
            secondLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_1_image);
            holder.image2.setLayoutParams(secondLayoutParams);
            picEntity = bean.pics.get(1);
            loadImage(holder.image2,picEntity.url,true);
        }
        if (holder.image3.getVisibility() == View.VISIBLE) {
            thirdLayoutParams.width = imageWidth;
            thirdLayoutParams.height = imageHeight;
            thirdLayoutParams.leftMargin = Math.round(5 * LandaRioApplication.density);
            thirdLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_2_image);
            holder.image3.setLayoutParams(thirdLayoutParams);
            picEntity = bean.pics.get(2);
            loadImage(holder.image3,picEntity.url,true);
        }
        // More than three pictures adds a count label at the bottom right of the third square;
        // five pictures formats pic_num with "5".
        if (imageNum > 3) {
            holder.imageNumText.setVisibility(View.VISIBLE);
            holder.imageNumText.setText(mContext.getString(R.string.pic_num, "" + imageNum));
            RelativeLayout.LayoutParams textLayoutParam = (RelativeLayout.LayoutParams) holder.imageNumText.getLayoutParams();
            textLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.topic_item_3_image);
            textLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.topic_item_3_image);
            holder.imageNumText.setLayoutParams(textLayoutParam);
        } else {
            holder.imageNumText.setVisibility(View.GONE);
        }

        // Type 2 topics get a record label pinned to the top left of the first square.
        if (2 == bean.type) {
            holder.recordText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams textLayoutParam = (RelativeLayout.LayoutParams) holder.recordText.getLayoutParams();
            textLayoutParam.addRule(RelativeLayout.ALIGN_TOP, R.id.topic_item_1_image);
            textLayoutParam.addRule(RelativeLayout.ALIGN_LEFT, R.id.topic_item_1_image);
            holder.recordText.setLayoutParams(textLayoutParam);
        } else {
            holder.recordText.setVisibility(View.GONE);
        }
    }

    private void bindVideo(final TopicHolder holder,int position){
        TopicBean bean = mContentList.get(position);
        PictureEntity picEntity =bean.pics.get(0);
        // Any playback left from the holder's previous item is paused, and its state is reset to
        // idle, before rebinding.
        holder.pauseVideo();
        // Kept on the holder so that prepareVideo and the download callback can tell which video
        // the holder currently shows.
        holder.picEntity = picEntity;
        if("video".equals(picEntity.type)){
            holder.videoParentLayout.setVisibility(View.VISIBLE);
            // Uses the same width as a single picture: two squares plus a 5 dp gap.
            int screenWidth = Math.round(LandaRioApplication.screenWidth-LandaRioApplication.density*30) / 3;
            int videoLayoutWidth = screenWidth * 2 + Math.round(5 * LandaRioApplication.density);
            RelativeLayout.LayoutParams prarentLayoutParams = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
            prarentLayoutParams.width = videoLayoutWidth;
            // The height follows the video's aspect ratio in integer math; 675 px wide for a 1280
            // x 720 video gives 675 * 720 / 1280 = 379. picEntity.width must be non-zero, or the
            // division throws ArithmeticException.
            prarentLayoutParams.height = videoLayoutWidth*picEntity.height/picEntity.width;
            holder.videoLayout.setLayoutParams(prarentLayoutParams);

            // crop is false, so the thumbnail keeps FIT_XY after it loads.
            loadImage(holder.videoImage, picEntity.url, false);

			RelativeLayout.LayoutParams video_play_lp = (RelativeLayout.LayoutParams) holder.videoPlayImage
					.getLayoutParams();
			// The play icon is 50 dp square and the progress ring is 60 dp square; both are set on
			// every bind, and progress restarts at 0.
			video_play_lp.width = Math.round(50 * LandaRioApplication.density);
			video_play_lp.height = video_play_lp.width;
			holder.videoPlayImage.setLayoutParams(video_play_lp);

			RelativeLayout.LayoutParams video_progress_lp = (RelativeLayout.LayoutParams) holder.videoProgress
					.getLayoutParams();
			video_progress_lp.width = Math.round(60 * LandaRioApplication.density);
			video_progress_lp.height = video_progress_lp.width;
			holder.videoProgress.setLayoutParams(video_progress_lp);
			holder.videoProgress.setProgress(0);
			holder.videoImage.setVisibility(View.VISIBLE);

            final String videoUrl = picEntity.videourl;

	        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                String path;

		        @Override public void onClick(View view) {
                    // A cached file plays at once; otherwise the file is downloaded and its cached
                    // path is played when done. playVideo starts playback only while the holder is
                    // in the playing state set by prepareVideo.
                    path = getVideoController().getCachedPath(videoUrl);
					if (!TextUtils.isEmpty(path)) {
                        holder.playVideo(path);
					} else {
                        getVideoController().load(videoUrl, new FileLoaderCallBack() {
							@Override
							public void onProgress(final int progress) {
                                // Progress updates are posted to the progress view so that they
                                // run on its UI thread.
                                if (holder.videoProgress != null) {
                                    holder.videoProgress.post(new Runnable() {
										@Override
										public void run() {
                                            holder.videoProgress.setVisibility(View.VISIBLE);
                                            holder.videoProgress.setProgress(progress);
										}
									});
								}
							}

							@Override
							public void onComplete(String cachedPath) {
                                // If the holder has since been rebound to a different video, the
                                // finished download is ignored, so it does not play in the wrong
                                // row.
                                if (holder.picEntity == null || !TextUtils.equals(videoUrl, holder.picEntity.videourl)) {
                                    return;
                                }
                                holder.videoProgress.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(cachedPath)) {
                                    path = cachedPath;
                                    holder.playVideo(path);
								}
							}
						});
					}
				}
			});
            holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a playback error, the thumbnail, play icon and progress ring are shown
                    // again; returning false reports the error as not handled.
                    holder.videoImage.setVisibility(View.VISIBLE);
                    holder.videoPlayImage.setVisibility(View.VISIBLE);
                    holder.videoProgress.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Videos play muted and looped, and once a video is prepared, the play icon
                    // and progress ring are hidden.
                    mp.setVolume(0, 0);
                    mp.setLooping(true);
                    holder.videoPlayImage.setVisibility(View.GONE);
                    holder.videoProgress.setVisibility(View.GONE);
                }
            });
	        // The play icon starts out visible. Off Wi-Fi with no cached file, the progress ring
	        // is shown too, because prepareVideo plays automatically only on Wi-Fi or from the
	        // cache.
	        String filePath = getVideoController().getCachedPath(videoUrl);
	        holder.videoPlayImage.setVisibility(View.VISIBLE);
	        if (!LandaRioApplication.isWifi && TextUtils.isEmpty(filePath)) {
				holder.videoProgress.setVisibility(View.VISIBLE);
			}
        }else{
            // Rows without a video hide the video block and pause the view, in case the recycled
            // holder was playing.
            holder.videoParentLayout.setVisibility(View.GONE);
			holder.videoView.pause();
        }
    }

    private VideoContraller getVideoController() {
        // Obtained with the application context each time it is needed.
        return LandaRioApplication.getVideoController(mContext.getApplicationContext());
    }

    /**
     * The image stays FIT_XY while it loads; when loading completes, it switches to CENTER_CROP
     * only if crop is true, and otherwise stays FIT_XY.
     */
    private void loadImage(final ImageView view,String url, final boolean crop){
        ImageLoaderWrapper.DisplayOption option = ImageLoaderWrapper.DisplayOption.imageOption();
        mImageLoaderWrapper.init(mContext).display(view, url, option, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view1) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
				if (crop) {
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
			}
        });
    }


    /**
     * 绑定 midier 来源
     */
    private void bindMidier(TopicHolder holder, int position) {
        final TopicBean topic = mContentList.get(position);
        // Hidden for type 2 topics and whenever there is no source or its name is empty.
        if (2 == topic.type || topic.midier == null || TextUtils.isEmpty(topic.midier.name)) {
            holder.midierLayout.setVisibility(View.GONE);
        } else {
            holder.midierLayout.setVisibility(View.VISIBLE);
            holder.midierText.setText(topic.midier.name);
            holder.midierText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The url is read at click time, from the topic captured when the row was
                    // bound.
                    TransferHelper.openLink(mContext,topic.midier.url);
                }
            });
        }
    }

    /**
     * 绑定评论
     */
    private void bindComments(TopicHolder holder, int position) {
        TopicBean bean = mContentList.get(position);
        int commentListSize = 0;
        // When Tools.isListEmpty reports the list as empty, the count stays 0 and comment_list is
        // not read.
        if (!Tools.isListEmpty(bean.comment_list)) {
            commentListSize = bean.comment_list.size();
        }
        // Type 3 topics show comments only after the user has voted (ifup); other types show them
        // whenever there is at least one.
        if(3 == bean.type){
            holder.commentLayout.setVisibility(bean.ifup&&commentListSize>0?View.VISIBLE:View.GONE);
        }else
            holder.commentLayout.setVisibility(commentListSize>0?View.VISIBLE:View.GONE);
        // Rows from the previous bind are removed before the new ones are added.
        holder.commentLayout.removeAllViews();
        if (holder.commentLayout.getVisibility() == View.VISIBLE) {
            int size = bean.comment_list.size();
            // At most three comments are shown: 5 comments give 3 rows, and 2 give 2.
            if (size >= 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                CommentEntity entity = bean.comment_list.get(i);
                View commentItemView = View.inflate(mContext, R.layout.wenwan_topic_comment_item_layout, null);
                TextView commentItemContentText = (TextView) commentItemView.findViewById(R.id.comment_item_content_text);
                // The username and a colon are rendered in a fixed color through Html.fromHtml.
                // The content is then appended with emoji spans sized 13 dp and centered.
                commentItemContentText.setText(Html.fromHtml("<font color='#323232'>" + entity.username + ": </font>"));
                commentItemContentText.append(EmotionHelper.applyEmotionSpan(mContext, entity.content, false,Math.round(13*LandaRioApplication.density), WwmImageSpan.ALIGN_CENTER));
                holder.commentLayout.addView(commentItemView);
            }
        }
    }
    /**
     * 绑定投票
     */
    private void bindVote( TopicHolder holder, int position) {
        TopicBean bean = mContentList.get(position);

        // Vote options are shown only for type 3 topics with a non-empty vote list.
        if (3 == bean.type && !Tools.isListEmpty(bean.vote)) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            // Fresh option views are inflated on every bind, one per vote, so no listener or state
            // from an earlier bind survives; bindVoteItems then fills them by index.
            holder.voteLayout.removeAllViews();
            int size = bean.vote.size();
            for (int i = 0; i < size; i++) {
                View view = View.inflate(mContext, R.layout.vote_item_layout, null);
                holder.voteLayout.addView(view);
            }
            bindVoteItems( holder, position);
        } else {
            holder.voteLayout.setVisibility(View.GONE);

        }
    }
    private void bindVoteItems(final TopicHolder holder, int position) {
        final TopicBean bean = mContentList.get(position);
        final ArrayList<VoteBean> votes = bean.vote;
        // The child count equals the vote count, because bindVote has just inflated one child per
        // vote.
        int count = holder.voteLayout.getChildCount();
        // Holds one color per option, indexed the same way as votes.
        final int[] colors = VoteColorUtils.getVoteColors(bean);
        for (int i = 0; i < count; i++) {
            VoteBean vBean = votes.get(i);
            View view = holder.voteLayout.getChildAt(i);
            final VoteBean voteBean = vBean;
            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.vote_item_bg_layout);
            final HorizontalColorProgressBar progressBar = (HorizontalColorProgressBar) view.findViewById(R.id.vote_item_progress_bar);
            TextView nameText = (TextView) view.findViewById(R.id.vote_item_name_text);
            TextView percentText = (TextView) view.findViewById(R.id.vote_item_percent_text);
            View lineView = view.findViewById(R.id.vote_item_line_view);
            // Options are clickable only before the user has voted; after that they have no
            // listener, so taps do nothing.
            if (!bean.ifup) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (voteClickListener != null) {
                            voteClickListener.onVoteClick(holder.itemView, bean, voteBean);
                        }
                    }
                });
            }

            nameText.setText(vBean.content);
            nameText.setSelected(vBean.selected);
            nameText.getPaint().setFakeBoldText(vBean.selected);
            if (bean.ifup) {
                percentText.setVisibility(View.VISIBLE);

                //动画开始前先固定进度条宽度
                ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                params.width=LandaRioApplication.screenWidth;
                progressBar.setLayoutParams(params);

                // The percentage is truncated, not rounded: 0.456 shows as 45%.
                percentText.setText((int) (vBean.percent * 100) + "%");
                percentText.setSelected(vBean.selected);
                nameText.getPaint().setFakeBoldText(vBean.selected);
                // The bar starts at 0. For a positive percent, it animates to that value over 300
                // ms after a 150 ms delay; an option at 0 percent stays empty.
                progressBar.setProgress(0);
                progressBar.setProgressColor(colors[i]);
                if (vBean.percent > 0) {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any view Animation on the bar is cancelled before the property
                            // animation starts.
                            Animation anim = progressBar.getAnimation();
                            if (anim != null) {
                                anim.cancel();
                            }
                            animateProgress(progressBar, null, voteBean.percent, 300);
                        }
                    }, 150);
                }
            } else {
                progressBar.setProgress(0);
                percentText.setVisibility(View.GONE);
            }
            lineView.setVisibility(View.VISIBLE);
            if (i == count - 1 && Tools.isListEmpty(bean.comment_list) && Tools.isListEmpty(bean.up_list)) {
            }
        }
    }
    private void animateProgress(final HorizontalColorProgressBar progressBar, Animator.AnimatorListener listener, final float percent, int duration) {
        if (progressBar != null) {
            // With one target value, ObjectAnimator starts from the bar's current progress, which
            // bindVoteItems has just set to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "progress", percent);
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end listener writes the exact final percent, so the bar settles on the
                    // target value.
                    progressBar.setProgress(percent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            if (listener != null) {
                animator.addListener(listener);
            }

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animation frame is also pushed through setProgress explicitly.
                    progressBar.setProgress((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }
    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Rebinds every row, because the mode is read only in bindUserInfo.
        notifyDataSetChanged();
    }

    /**
     * 分享-评论-赞布局
     * @param holder
     * @param position
     */
    private void bindPraiseBar(TopicHolder holder, int position) {
        TopicBean bean = mContentList.get(position);
        // The bean is stored as the view's tag in addition to being passed to setTopic.
        holder.praiseCommentScanView.setTag(bean);
        holder.praiseCommentScanView.setTopic(bean)
                .setPraiseLayoutVisible(3!=bean.type)
                .setShareClickListener(praiseCommentShareClickListener);

        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.lineView.getLayoutParams();
        // Type 3 topics show this bar only after the user has voted, with no left margin on the
        // divider; other types always show it, with a 10 dp divider margin.
        if(3==bean.type){
            layoutParams.leftMargin=0;
            holder.praiseCommentScanView.setVisibility(bean.ifup?View.VISIBLE:View.GONE);
            holder.praiseCommentScanView.setPraiseLayoutVisible(false);
        }else{
            layoutParams.leftMargin=Math.round(LandaRioApplication.density*10);
            holder.praiseCommentScanView.setVisibility(View.VISIBLE);
        }
        // The divider sits 10 dp below visible comments, or 15 dp down when there are none;
        // bindComments must run first so this reads the current visibility.
        if(holder.commentLayout.getVisibility()==View.VISIBLE){
            layoutParams.topMargin= Math.round(LandaRioApplication.density*10);
        }else{
            layoutParams.topMargin= Math.round(LandaRioApplication.density*15);
        }
        holder.lineView.setLayoutParams(layoutParams);

    }

    /**
     * Holds every view of a topic row and tracks its video playback state; the scroll visibility
     * tracker starts and pauses playback through the ListItem callbacks.
     */
    class TopicHolder extends RecyclerView.ViewHolder implements ListItem{
				/**
				 * The state is IDLE after a bind, PLAYING once the row becomes visible and PAUSED
				 * once it leaves view; only PLAYING lets playVideo start playback.
				 */
				private static final int STATE_IDLE = 0;
				private static final int STATE_PLAYING = 1;
				private static final int STATE_PAUSED = 2;

        HeadView headView;
        TopicContentView contentView;
        RelativeLayout mainImageLayout;
        LinearLayout voteLayout;
        LinearLayout commentLayout;
        TextView recordText;
        TextView imageNumText;
        TextView publishTimeText;
        TextView usrNameText;
        TextView usrLevelText;
        TextView focusText;
        TextView locationText;
        LinearLayout midierLayout;
        TextView midierText;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        View lineView;
        PraiseCommentScanView praiseCommentScanView;

        RelativeLayout videoParentLayout;
        RelativeLayout videoLayout;
				MediaVideoView videoView;
        ImageView videoImage;
        VideoLoadProgress videoProgress;
        ImageView videoPlayImage;

        public TopicHolder(View itemView) {
            super(itemView);
            headView = (HeadView) itemView.findViewById(R.id.head_view);
            contentView = (TopicContentView) itemView.findViewById(R.id.topic_content_view);
            mainImageLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_main_image_layout);
            voteLayout = (LinearLayout) itemView.findViewById(R.id.topic_item_vote_layout);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.topic_comment_layout);
            recordText = (TextView) itemView.findViewById(R.id.topic_item_record_text);
            imageNumText = (TextView) itemView.findViewById(R.id.topic_item_image_num_text);
            publishTimeText = (TextView) itemView.findViewById(R.id.topic_publish_time_text);
            usrNameText = (TextView) itemView.findViewById(R.id.topic_usr_name_text);
            usrLevelText = (TextView) itemView.findViewById(R.id.topic_usr_level_text);
            focusText = (TextView) itemView.findViewById(R.id.topic_item_focus_text);
            locationText = (TextView) itemView.findViewById(R.id.topic_location_text);
            midierLayout = ((LinearLayout) itemView.findViewById(R.id.from_midier_layout));
            midierText = ((TextView) itemView.findViewById(R.id.midier_from_text));
            image1 = (ImageView) itemView.findViewById(R.id.topic_item_1_image);
            image2 = (ImageView) itemView.findViewById(R.id.topic_item_2_image);
            image3 = (ImageView) itemView.findViewById(R.id.topic_item_3_image);
            lineView = itemView.findViewById(R.id.topic_line_view);
            praiseCommentScanView = (PraiseCommentScanView) itemView.findViewById(R.id.praise_comment_share_layout);

            videoParentLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_parent_layout);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_layout);
						videoView = (MediaVideoView) itemView.findViewById(R.id.video_detail_item_view);
            videoImage = (ImageView) itemView.findViewById(R.id.video_img_view);
            videoProgress = (VideoLoadProgress) itemView.findViewById(R.id.video_progress);
            videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_img);
        }

				private int playState = STATE_IDLE;

				/**
				 * Called at the start of every bindVideo, so a recycled holder stops playing its
				 * old video.
				 */
				public void pauseVideo() {
					playState = STATE_IDLE;
					videoView.pause();
				}

				/**
				 * Empty paths are ignored. Otherwise the path is always set, but playback starts
				 * only in the playing state, and the thumbnail stays over the video for 250 ms
				 * after start before it is hidden.
				 */
				public void playVideo(String videoPath) {
					if (!TextUtils.isEmpty(videoPath)) {
						videoView.setVideoPath(videoPath);
						if (playState == STATE_PLAYING) {
							videoImage.postDelayed(new Runnable() {
								@Override
								public void run() {
									videoImage.setVisibility(View.GONE);
								}
							}, 250);
							videoView.start();
						}
					}
				}

				/**
				 * Set by bindVideo and read by prepareVideo, so the row must be bound before it is
				 * reported visible.
				 */
				PictureEntity picEntity;

				/**
				 * Marks the holder as playing and shows the thumbnail and play icon. It then plays
				 * from the cache, or on Wi-Fi downloads the file first; off Wi-Fi with no cached
				 * file, the play icon stays up so the user can tap to download.
				 */
				public void prepareVideo() {
					playState = STATE_PLAYING;
					videoImage.setVisibility(View.VISIBLE);
					videoPlayImage.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(picEntity.videourl)) {
						final String videoUrl = picEntity.videourl;
						final String filePath = getVideoController().getCachedPath(videoUrl);
						if (LandaRioApplication.isWifi || !TextUtils.isEmpty(filePath)) {
							videoPlayImage.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(filePath)) {
								playVideo(filePath);
							} else {
								getVideoController().load(videoUrl, new FileLoaderCallBack() {
									@Override
									public void onProgress(final int progress) {
										if (videoProgress != null) {
											videoProgress.post(new Runnable() {
												@Override
												public void run() {
													videoProgress.setVisibility(View.VISIBLE);
													videoProgress.setProgress(progress);
												}
											});
										}
									}

									@Override
									public void onComplete(String path) {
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
				public void onBecomeVisible(View view, int index) {
					// Only rows whose video block is visible start preparing; picture rows ignore
					// the callback.
					if (videoParentLayout.getVisibility() == View.VISIBLE) {
						prepareVideo();
					}
				}

				@Override
				public void onBecomeInvisible(View view, int index) {
					// Every row that leaves view is paused. For video rows, the thumbnail is
					// restored, and the play icon is hidden on Wi-Fi, where prepareVideo hides it
					// again and plays automatically.
					playState = STATE_PAUSED;
					videoView.pause();
					if (videoParentLayout.getVisibility() == View.VISIBLE) {
						videoImage.setVisibility(View.VISIBLE);
						videoPlayImage.setVisibility(LandaRioApplication.isWifi ? View.GONE : View.VISIBLE);
					}
				}

			}

    @Override
    public ListItem getListItem(int position) {
			// Returns the holder only when the position is currently laid out and its holder
			// implements ListItem; header rows and positions with no holder give null.
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
			if (holder instanceof ListItem) {
				return (ListItem) holder;
			}
			return null;
    }

    @Override
    public int listItemSize() {
        // Uses the adapter's full item count, the same position space that getListItem passes to
        // findViewHolderForAdapterPosition.
        return getItemCount();
    }

    public void setOnFocusClickListener(OnFocusClickListener onFocusClickListener) {
        this.focusClickListener = onFocusClickListener;
    }

    public void setOnVoteClickListener(OnVoteClickListener voteClickListener) {
        this.voteClickListener = voteClickListener;
    }


    /**
     * Receives the row's item view and its topic when the follow button is tapped.
     */
    public interface OnFocusClickListener {
        public void onFocusClick(View view, TopicBean bean);
    }

    /**
     * Receives the row view, the topic and the chosen option when an option is tapped before
     * voting.
     */
    public interface OnVoteClickListener {
        public void onVoteClick(View view, TopicBean bean,VoteBean voteBean);
    }
    public void setPraiseCommentShareClickListener(
            PraiseCommentShareClickListener praiseCommentShareClickListener) {
        // Passed to each praise bar when a row is bound, so a listener set later reaches only rows
        // bound afterwards.
        this.praiseCommentShareClickListener = praiseCommentShareClickListener;
    }
}
