/*
 * Shows a list of topics in one of two forms: a grid of three square thumbnails per row, or a full
 * card per topic with author details, text, pictures, a muted looping video, vote options and a
 * praise bar. setGridMode switches between them and refreshes the list. In card mode, each holder
 * records its ListView position in positionMap, and getListItem uses that map so a
 * scroll-visibility tracker can call onBecomeVisible and onBecomeInvisible to load or pause a
 * card's video. Video files come from an application-wide controller: a cached file plays at once,
 * otherwise the file is downloaded with a progress ring. A finished download starts playback only
 * if the holder is still in its loading state. Item clicks raise the topic's in-memory view count
 * and open a detail screen, while focus and vote clicks go to listeners set by the owning screen.
 */
package com.landario.app.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.CommentEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.helper.EmotionHelper;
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
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;
import com.landario.app.utils.WwmImageSpan;

/**
 * Relies on the inherited items list, context and imageLoader. Implements ItemsProvider so a
 * visibility tracker can ask which card sits at a ListView position and how many entries the
 * adapter reports.
 */
public class TopicListGridAdapter extends AdapterBase<TopicBean> implements ItemsProvider {

    /**
     * Holds the views of one full card plus that card's video play state. Implementing ListItem
     * lets the visibility tracker load or pause the video as the card scrolls in or out.
     */
    public class TopicListViewHolder implements ListItem {

        /**
         * The holder is IDLE after a rebind or an explicit pause, LOADING once loadVideo starts,
         * and PAUSED after the card scrolls out. Only LOADING lets playVideo actually start
         * playback.
         */
        private final static int STATE_IDLE = 0;
        private final static int STATE_LOADING = 1;
        private final static int STATE_PAUSED = 2;
        View itemView;

        HeadView headView;
        TopicContentView contentView;

        RelativeLayout mainImageLayout;

        LinearLayout voteLayout;
        LinearLayout commentLayout;

        TextView recordText;
        TextView imageNumText;
        TextView publishTimeText;
        TextView userNameText;
        TextView userLevelText;
        TextView focusText;
        TextView locationText;

        LinearLayout midierLayout;
        TextView midierText;

        ImageView image1;
        ImageView image2;
        ImageView image3;

        View lineView;

        PraiseCommentScanView praiseView;

        RelativeLayout videoParentLayout;
        RelativeLayout videoLayout;
        MediaVideoView videoView;
        ImageView videoImage;
        VideoLoadProgress videoProgress;
        ImageView videoPlayImage;

        private int playState = STATE_IDLE;

        /**
         * First picture of the bound topic, assigned in bindVideo. loadVideo reads its videourl,
         * so bindVideo must run before the holder is reported visible.
         */
        PictureEntity currentPicture;

        /**
         * Looks every child view up once, so binding a recycled row costs no further findViewById
         * calls on the card root.
         */
        public TopicListViewHolder(View itemView) {
            this.itemView = itemView;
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
            midierLayout = (LinearLayout) itemView.findViewById(R.id.from_midier_layout);
            midierText = (TextView) itemView.findViewById(R.id.midier_from_text);
            image1 = (ImageView) itemView.findViewById(R.id.topic_item_1_image);
            image2 = (ImageView) itemView.findViewById(R.id.topic_item_2_image);
            image3 = (ImageView) itemView.findViewById(R.id.topic_item_3_image);
            lineView = itemView.findViewById(R.id.topic_line_view);
            praiseView = (PraiseCommentScanView) itemView.findViewById(R.id.praise_comment_share_layout);

            videoParentLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_parent_layout);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_layout);
            videoView = (MediaVideoView) itemView.findViewById(R.id.video_detail_item_view);
            videoImage = (ImageView) itemView.findViewById(R.id.video_img_view);
            videoProgress = (VideoLoadProgress) itemView.findViewById(R.id.video_progress);
            videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_img);
        }

        /**
         * Resetting to IDLE means a download that finishes later for the previous topic only sets
         * the path on the recycled view and does not start it.
         */
        public void pauseVideo() {
            playState = STATE_IDLE;
            videoView.pause();
        }

        /**
         * A non-empty path is always handed to the video view, but start is called only in
         * LOADING. The cover image is hidden 250 ms after start, so it stays on top briefly while
         * playback begins. An empty path does nothing.
         */
        public void playVideo(String path) {
            if (!TextUtils.isEmpty(path)) {
                videoView.setVideoPath(path);
                if (playState == STATE_LOADING) {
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
         * Marks the holder as loading and shows the cover and play icon first, so the card never
         * shows a blank video area while the file is looked up.
         */
        public void loadVideo() {
            playState = STATE_LOADING;
            videoImage.setVisibility(View.VISIBLE);
            videoPlayImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentPicture.videourl)) {
                final String videoUrl = currentPicture.videourl;

                final String cachePath = getVideoController().getCachedPath(videoUrl);
                // Loading starts on its own only on Wi-Fi or when a cached copy exists. For
                // example, off Wi-Fi with no cache the play icon stays visible and nothing is
                // fetched until the user taps.
                if (LandaRioApplication.isWifi || !TextUtils.isEmpty(cachePath)) {
                    videoPlayImage.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(cachePath)) {
                        playVideo(cachePath);
                    } else {
                        //如果没有缓存则开始载入
                        VideoContraller controller = getVideoController();

                        // The controller reports progress and completion through this callback.
                        // Progress is posted through the view, so each update runs on the UI
                        // thread.
                        controller.load(videoUrl, new FileLoaderCallBack() {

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


        /**
         * Only cards whose video container was made visible by bindVideo, meaning the first
         * picture is a video, try to load.
         */
        @Override
        public void onBecomeVisible(View view, int position) {
            if (videoParentLayout.getVisibility() == View.VISIBLE) {
                loadVideo();
            }
        }

        /**
         * Pauses on every scroll-out. For a video card it also restores the cover image so the
         * paused frame is hidden.
         */
        @Override
        public void onBecomeInvisible(View view, int position) {
            playState = STATE_PAUSED;
            videoView.pause();
            if (videoParentLayout.getVisibility() == View.VISIBLE) {
                videoImage.setVisibility(View.VISIBLE);
                // On Wi-Fi the play icon stays hidden because returning to the card reloads and
                // plays the video by itself. Off Wi-Fi the icon is shown again.
                videoPlayImage.setVisibility(LandaRioApplication.isWifi ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Views for one grid row of three cells (left, middle, right). Each cell has an image, a
     * picture-count badge, a record label and a play icon.
     */
    class TopicGridViewHolder {
        RelativeLayout leftLayout;

        TextView leftRecordText;

        TextView leftImageNum;

        ImageView leftImage;

        ImageView leftPlayImage;


        RelativeLayout middleLayout;

        ImageView middleImage;

        TextView middleRecordText;

        TextView middleImageNum;

        ImageView middlePlayImage;

        RelativeLayout rightLayout;

        ImageView rightImage;

        TextView rightRecordText;

        TextView rightImageNum;

        ImageView rightPlayImage;
    }

    /**
     * Receives the focus text view together with its topic, so the caller can update that same
     * view after handling the follow action.
     */
    public interface OnFocusClickListener {
        void onFocusClick(View clickView, TopicBean topic);
    }

    /**
     * Called with the tapped option view, the topic and the chosen option. It is wired only for
     * topics whose ifup flag is false.
     */
    public interface OnVoteClickListener {
        void onVoteClick(View view, TopicBean topic, VoteBean voteBean);
    }

    /**
     * Controls both getCount (rows of three versus one entry per topic) and which binding path
     * getItemView takes.
     */
    private boolean gridMode = true;
    private OnFocusClickListener focusClickListener;
    private OnVoteClickListener voteClickListener;
    private PraiseCommentShareClickListener praiseClickListener;

    /**
     * When true, cards show pubtime instead of uptime and the focus button is hidden.
     */
    private boolean showPubTime;


    ListView listView;
    /**
     * Keyed by holder, so each recycled holder has one entry that is overwritten on every bind.
     * The map therefore grows only with the number of holders created, not with the number of
     * topics.
     */
    private ArrayMap<TopicListViewHolder, Integer> positionMap;
    private int itemWidth;

    public TopicListGridAdapter(Context context, ListView listView) {
        super(context);
        this.listView = listView;
        itemWidth = (LandaRioApplication.screenWidth - Math.round(5 * 3 * 2 * LandaRioApplication.density)) / 2;
        positionMap = new ArrayMap<>();
    }

    /**
     * In grid mode the count is the number of rows of three, rounded up. For example, 7 topics
     * give 7 / 3 = 2 with remainder 1, so 3 rows. In list mode the count is the topic count.
     */
    @Override
    public int getCount() {
        if (gridMode) {
            int count = items.size() / 3;
            if (items.size() % 3 != 0) {
                count++;
            }
            return count;
        } else {
            return items.size();
        }
    }

    public boolean isShowPubTime() {
        return showPubTime;
    }

    public void setShowPubTime(boolean showPubTime) {
        this.showPubTime = showPubTime;
    }

    /**
     * In grid mode, position is a row index. In list mode, it is a topic index.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (gridMode) {
            return getGridView(position, convertView);
        }

        return bindListItem(position, convertView);
    }

    /**
     * The tag type check stops a grid row view, kept for reuse after setGridMode, from being
     * reused as a card, and the other way round.
     */
    private View bindListItem(final int position, View view) {
        TopicListViewHolder holder;

        if (view == null || !TopicListViewHolder.class.isInstance(view.getTag())) {
            view = View.inflate(context, R.layout.topic_list_item, null);
            holder = new TopicListViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TopicListViewHolder) view.getTag();
        }
        // Stores the ListView position, which includes header views, because that is what the
        // visibility tracker passes to getListItem. For example, with one header, adapter position
        // 4 is stored as 5.
        positionMap.put(holder, listView.getHeaderViewsCount() + position);

        bindItemView(holder, position, view);

        return view;
    }

    /**
     * Sets spacing and the click action, then fills each section of the card from the topic at
     * this position.
     */
    private void bindItemView(final TopicListViewHolder holder, int position, View view) {
        final TopicBean bean = items.get(position);
        int margin = Math.round(5 * LandaRioApplication.density);
        // With a 5 dp margin at density 3 (15 px), the first card has only 15 px at the bottom,
        // the last card has 15 px on top and 30 px at the bottom, and every other card has 15 px
        // on both sides.
        if (position == 0) {
            view.setPadding(0, 0, 0, margin);

        } else if (position == getCount() - 1) {
            view.setPadding(0, margin, 0, margin * 2);

        } else {
            view.setPadding(0, margin, 0, margin);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                Intent intent = new Intent();
                // Type 2 opens the record screen and also passes the title. Type 1 and any other
                // type open the topic screen. Every branch passes the tid.
                if (1 == bean.type) {
                    intent.setClass(context, TopicDetailActivity.class);

                } else if (2 == bean.type) {
                    intent.setClass(context, RecordDetailActivity.class);
                    intent.putExtra("title", bean.title);

                } else {
                    intent.setClass(context, TopicDetailActivity.class);

                }
                intent.putExtra("tid", bean.tid);

                // Integer.valueOf throws on null or non-numeric text, and the catch keeps the
                // fallback. For example, "41" becomes 42, while null or "abc" becomes 1.
                int views = 1;
                try {
                    views = Integer.valueOf(bean.views) + 1;
                } catch (Exception e) {
                }
                bean.views = views + "";
                // Writes the new count back to the bean and the praise view before leaving, so the
                // card already shows it when the user returns.
                holder.praiseView.setScanCount(views);

                context.startActivity(intent);
            }

        });

        bindUserInfo(holder, position);

        bindTopicContent(holder, position);

        bindPictures(holder, position);

        bindVideo(holder, position);

        bindVotes(holder, position);

        bindPraiseBar(holder, position);

    }

    /**
     * Fills the author row. When the topic has no user, nothing in this section is updated.
     */
    private void bindUserInfo(final TopicListViewHolder holder, int position) {
        final TopicBean bean = items.get(position);
        final UserBean user = bean.user;
        if (user != null) {
            holder.userNameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the author's name opens their profile, except when the author is the
                    // logged-in user.
                    if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        context.startActivity(intent);
                    }
                }
            });

            if (!TextUtils.isEmpty(bean.location)) {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(bean.location);
            } else {
                holder.locationText.setVisibility(View.GONE);
            }

            // Maps level to a badge drawable in bands of three. For example, 0 maps to grade 0, 5
            // to grade 2, 15 to grade 5, and 16 or above, as well as any negative value, falls to
            // grade 6.
            switch (user.level) {

                case 0:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_0);
                    break;

                case 1:
                case 2:
                case 3:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_1);
                    break;

                case 4:
                case 5:
                case 6:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_2);
                    break;

                case 7:
                case 8:
                case 9:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_3);
                    break;

                case 10:
                case 11:
                case 12:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_4);
                    break;

                case 13:
                case 14:
                case 15:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_5);
                    break;

                default:
                    holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_6);
                    break;
            }

            holder.userLevelText.setText(context.getString(R.string.my_user_lv, user.level + ""));

            // Recommended topics hide the time. Otherwise the time shown is pubtime when
            // showPubTime is set, or uptime when it is not.
            holder.publishTimeText.setVisibility(bean.isRecommend ? View.GONE : View.VISIBLE);
            holder.publishTimeText.setText(showPubTime ? bean.pubtime : bean.uptime);

            String avatarUrl = user.avatar;

            String cornerUrl = user.avatar_corner;
            String moreUrl = "";

            // The honor title is put in front of the username and only its characters are colored.
            // For example, a 3-character title colors span [0, 3) and leaves the name in the
            // default color. The honor image is also passed to the head view.
            if (user.honor_new != null) {
                moreUrl = user.honor_new.honor_image;
                SpannableString spannableString = new SpannableString(user.honor_new.honor_title + user.username);
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464)), 0,
                        user.honor_new.honor_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.userNameText.setText(spannableString);
                // Returning true consumes the long press on an honored name, so no further
                // long-click handling runs for it.
                holder.userNameText.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                holder.userNameText.setText(user.username);

            }

            // Argument order is avatar, honor image (empty without an honor), an empty string,
            // then corner image.
            holder.headView.setImages(avatarUrl, moreUrl, "", cornerUrl);
            holder.headView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        context.startActivity(intent);
                    }

                }
            });

            // The follow button is hidden on the user's own topics and whenever publish times are
            // shown. Otherwise it is enabled only while isfollow is 0, so an already-followed
            // author cannot be tapped again.
            if ((user != null && LandaRioApplication.uid.equals(user.uid)) || showPubTime) {
                holder.focusText.setVisibility(View.GONE);
            } else {
                holder.focusText.setEnabled(bean.isfollow == 0);

                if (bean.isfollow == 0) {
                    holder.focusText.setText(R.string.my_fouce);

                } else {
                    holder.focusText.setText(R.string.my_focused);
                }
                holder.focusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (focusClickListener != null) {
                            focusClickListener.onFocusClick(holder.focusText, bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Limits the text to 3 lines. A tap on the content is forwarded to the card root, so it opens
     * the detail screen and raises the view count just like tapping the card.
     */
    private void bindTopicContent(final TopicListViewHolder holder, int position) {
        TopicBean bean = items.get(position);
        int topMargin = Math.round(3 * LandaRioApplication.density);

        holder.contentView
                .setTextPaddingTop(0)
                .setJingTopMargin(topMargin)
                .setTopic(bean)
                .setMaxLines(3)
                .setOnTopicContentViewClickListener(new TopicContentView.OnTopicContentViewClickListener() {

                    @Override
                    public void onContentClick(View v) {
                        holder.itemView.performClick();
                    }
                });
    }

    /**
     * Lays out up to three thumbnails. A topic with no pictures hides the whole image area and
     * returns early.
     */
    private void bindPictures(TopicListViewHolder holder, int position) {
        TopicBean bean = items.get(position);
        if (Tools.isListEmpty(bean.pics)) {
            holder.mainImageLayout.setVisibility(View.GONE);
            return;
        }

        int pictureNum = bean.pics.size();

        // When the first picture is a video, the image area is hidden because bindVideo shows the
        // video instead. The thumbnails below are still sized and loaded.
        if ("video".equals(bean.pics.get(0).type)) {
            holder.mainImageLayout.setVisibility(View.GONE);
        } else {
            holder.mainImageLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mainImageLayout.getLayoutParams();
        // Adds a 10 dp gap above the images only when there is text above them.
        if (!TextUtils.isEmpty(bean.content)) {
            layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.mainImageLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.image2.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) holder.image3.getLayoutParams();

        int width, height;
        // Math.round returns an int, so /3 is integer division. At a 1080 px screen and density 3,
        // one picture is 2 × (990 / 3) + 15 = 675 px wide and round(675 / 4 × 3) = 506 px tall.
        switch (pictureNum) {
            case 1:
                //无作品使用灰色默认图
                holder.image2.setImageResource(R.drawable.icon_default);
                holder.image3.setImageResource(R.drawable.icon_default);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);

                // 单张图绘制大图，宽=(全屏-30)/3*2+5,高=宽/4*3
                width = 2 * (Math.round(LandaRioApplication.screenWidth
                        - 30 * LandaRioApplication.density) / 3);
                width += Math.round(5 * LandaRioApplication.density);

                height = Math.round(width * 1.0f / 4 * 3);
                break;

            // Two pictures show as two squares of (1080 - 90) / 3 = 330 px in the same example,
            // and the third slot is hidden.
            case 2:
                width = Math.round(LandaRioApplication.screenWidth
                        - 30 * LandaRioApplication.density) / 3;
                holder.image3.setImageResource(R.drawable.icon_default);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);

                height = width;
                break;

            // Three or more pictures show three 330 px squares. pics.get(2) below is reached only
            // here, where at least three pictures exist.
            default:
                width = Math.round(LandaRioApplication.screenWidth
                        - 30 * LandaRioApplication.density) / 3;
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);

                height = width;
                break;
        }

        params1.width = width;
        params1.height = height;
        holder.image1.setLayoutParams(params1);

        PictureEntity entity = bean.pics.get(0);
        loadImage(holder.image1, entity.url, true);

        // The visibility set by the switch decides which slots get sized, placed next to the
        // previous image and loaded, so the switch must run first.
        if (holder.image2.getVisibility() == View.VISIBLE) {
            params2.width = width;
            params2.height = height;
            params2.leftMargin = Math.round(5 * LandaRioApplication.density);
            params2.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_1_image);
            holder.image2.setLayoutParams(params2);

            entity = bean.pics.get(1);
            loadImage(holder.image2, entity.url, true);
        }
        if (holder.image3.getVisibility() == View.VISIBLE) {
            params3.width = width;
            params3.height = height;
            params3.leftMargin = Math.round(5 * LandaRioApplication.density);
            params3.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_2_image);
            holder.image3.setLayoutParams(params3);

            entity = bean.pics.get(2);
            loadImage(holder.image3, entity.url, true);
        }

        // The count badge appears only for more than three pictures and sits at the bottom-right
        // corner of the third image. For example, 5 pictures shows the count 5 over image3.
        if (pictureNum > 3) {
            holder.imageNumText.setVisibility(View.VISIBLE);
            holder.imageNumText.setText(context.getString(R.string.pic_num, pictureNum + ""));

            RelativeLayout.LayoutParams numTextParams = (RelativeLayout.LayoutParams) holder.imageNumText.getLayoutParams();
            numTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.topic_item_3_image);
            numTextParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.topic_item_3_image);
            holder.imageNumText.setLayoutParams(numTextParams);
        } else {
            holder.imageNumText.setVisibility(View.GONE);
        }

        // Record topics (type 2) get a label pinned to the top-left corner of the first image.
        if (bean.type == 2) {
            holder.recordText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams recordTextParams = (RelativeLayout.LayoutParams) holder.recordText.getLayoutParams();
            recordTextParams.addRule(RelativeLayout.ALIGN_TOP, R.id.topic_item_1_image);
            recordTextParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.topic_item_1_image);
            holder.recordText.setLayoutParams(recordTextParams);
        } else {
            holder.recordText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the video player only when the first picture is a video. A topic without pictures
     * pauses the player and hides the container.
     */
    private void bindVideo(final TopicListViewHolder holder, int position) {
        TopicBean bean = items.get(position);
        if (Tools.isListEmpty(bean.pics)) {
            holder.pauseVideo();
            holder.videoParentLayout.setVisibility(View.GONE);
            return;
        }
        PictureEntity entity = bean.pics.get(0);

        // The holder may be recycled from a playing card, so the player is paused and the state
        // reset before currentPicture is replaced.
        holder.pauseVideo();

        holder.currentPicture = entity;

        if ("video".equals(entity.type)) {
            holder.videoParentLayout.setVisibility(View.VISIBLE);

            int width = 2 * (Math.round(LandaRioApplication.screenWidth
                    - 30 * LandaRioApplication.density) / 3);
            width += Math.round(5 * LandaRioApplication.density);

            // The height keeps the source aspect ratio in integer arithmetic, so entity.width must
            // be non-zero. For example, a 675 px wide slot and a 720×1280 video give 675 × 1280 /
            // 720 = 1200 px.
            int height = width * entity.height / entity.width;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
            params.width = width;
            params.height = height;
            holder.videoLayout.setLayoutParams(params);

            loadImage(holder.videoImage, entity.url, false);

            params = (RelativeLayout.LayoutParams) holder.videoPlayImage.getLayoutParams();
            params.width = Math.round(50 * LandaRioApplication.density);
            params.height = params.width;
            holder.videoPlayImage.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) holder.videoProgress.getLayoutParams();
            params.width = Math.round(60 * LandaRioApplication.density);
            params.height = params.width;
            holder.videoProgress.setLayoutParams(params);

            holder.videoProgress.setProgress(0);

            holder.videoImage.setVisibility(View.VISIBLE);

            final String videoUrl = entity.videourl;
            // A tap plays the cached file or starts a download. playVideo still requires LOADING,
            // so a tap only starts playback after loadVideo has run for this binding.
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {

                String cachePath;

                @Override
                public void onClick(View view) {
                    // The cache is checked again on each tap, because a download started by
                    // loadVideo or an earlier tap may have finished since binding.
                    cachePath = getVideoController().getCachedPath(videoUrl);
                    if (!TextUtils.isEmpty(cachePath)) {
                        holder.playVideo(cachePath);
                    } else {
                        //如果没有缓存则开始载入
                        VideoContraller controller = getVideoController();

                        controller.load(videoUrl, new FileLoaderCallBack() {

                            @Override
                            public void onProgress(final int progress) {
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
                            public void onComplete(String path) {
                                holder.videoProgress.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(path)) {
                                    cachePath = path;
                                    holder.playVideo(cachePath);
                                }
                            }
                        });
                    }
                }
            });

            // On a playback error the cover, play icon and progress ring come back. The error is
            // reported as not handled.
            holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    holder.videoImage.setVisibility(View.VISIBLE);
                    holder.videoPlayImage.setVisibility(View.VISIBLE);
                    holder.videoProgress.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // Every video plays muted and looping. The play icon and progress ring are hidden once
            // the player is ready.
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0, 0);
                    mp.setLooping(true);

                    holder.videoPlayImage.setVisibility(View.GONE);
                    holder.videoProgress.setVisibility(View.GONE);
                }
            });

            // Starts every video card with the play icon visible. The progress ring also shows
            // when the phone is off Wi-Fi and has no cached copy, because no automatic download
            // will start.
            String cachedPath = getVideoController().getCachedPath(videoUrl);
            holder.videoPlayImage.setVisibility(View.VISIBLE);
            if (!LandaRioApplication.isWifi && TextUtils.isEmpty(cachedPath)) {
                holder.videoProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // For a non-video first picture, the container is hidden and any playback left over
            // from a recycled card is paused.
            holder.videoParentLayout.setVisibility(View.GONE);
            holder.videoView.pause();
        }

    }

    /**
     * Uses the application context, so every holder shares one cache and download controller.
     */
    private VideoContraller getVideoController() {
        return LandaRioApplication.getVideoController(context.getApplicationContext());
    }

    /**
     * FIT_XY while loading lets the placeholder fill the slot. When the load completes, the scale
     * switches to CENTER_CROP only if centerCrop is true. Video covers pass false and stay
     * stretched. The scale is set again on every load because image views are recycled.
     */
    private void loadImage(final ImageView imageView, String url, final boolean centerCrop) {
        imageLoader.init(context)
                .display(imageView, url, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (centerCrop) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                });
    }


    private void bindMidier(final TopicListViewHolder holder, int position) {
        final TopicBean bean = items.get(position);

        if (bean.type != 2 && bean.midier != null && !TextUtils.isEmpty(bean.midier.name)) {
            holder.midierLayout.setVisibility(View.VISIBLE);
            holder.midierText.setText(bean.midier.name);
            holder.midierText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context, bean.midier.url);
                }
            });
        } else {
            holder.midierLayout.setVisibility(View.GONE);
        }
    }

    private void bindComments(TopicListViewHolder holder, int position) {
        TopicBean bean = items.get(position);
        int commentCount = !Tools.isListEmpty(bean.comment_list) ? bean.comment_list
                .size() : 0;
        if (3 == bean.type) {
            holder.commentLayout
                    .setVisibility(bean.ifup && commentCount > 0 ? View.VISIBLE : View.GONE);

        } else {
            holder.commentLayout.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
        }
        holder.commentLayout.removeAllViews();

        if (holder.commentLayout.getVisibility() == View.VISIBLE) {
            commentCount = bean.comment_list.size();
            commentCount = commentCount < 3 ? commentCount : 3;
            for (int index = 0; index < commentCount; index++) {
                CommentEntity comment = bean.comment_list.get(index);
                View view = View.inflate(context, R.layout.wenwan_topic_comment_item_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.comment_item_content_text);
                textView.setText(Html.fromHtml("<font color='#323232'>"
                        + comment.username + ": </font>"));
                textView.append(EmotionHelper.applyEmotionSpan(context,
                        comment.content, false, Math.round(13
                                * LandaRioApplication.density), WwmImageSpan.ALIGN_CENTER));
                holder.commentLayout.addView(view);
            }
        }
    }

    /**
     * Only vote topics (type 3) with options show the vote block. All old rows are removed and one
     * fresh row is inflated per option, so child index i always matches vote option i when
     * bindVoteItems runs.
     */
    private void bindVotes(final TopicListViewHolder holder, int position) {
        TopicBean bean = items.get(position);

        //为投票，绘制
        if (3 == bean.type && !Tools.isListEmpty(bean.vote)) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            holder.voteLayout.removeAllViews();
            int voteSize = bean.vote.size();
            for (int index = 0; index < voteSize; index++) {
                View view = View.inflate(context, R.layout.vote_item_layout, null);
                holder.voteLayout.addView(view);
            }

            bindVoteItems(holder, position);

        } else {
            holder.voteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the freshly inflated rows. VoteColorUtils must return at least one color per option,
     * because colors[index] is read for each row once the user has voted.
     */
    private void bindVoteItems(TopicListViewHolder holder, int position) {
        final TopicBean bean = items.get(position);
        ArrayList<VoteBean> voteBeans = bean.vote;

        int childCount = holder.voteLayout.getChildCount();

        int[] colors = VoteColorUtils.getVoteColors(bean);

        for (int index = 0; index < childCount; index++) {
            final VoteBean voteBean = voteBeans.get(index);

            View view = holder.voteLayout.getChildAt(index);

            final LinearLayout voteBgLayout = (LinearLayout) view.findViewById(R.id.vote_item_bg_layout);

            final HorizontalColorProgressBar bar = (HorizontalColorProgressBar) view.findViewById(R.id.vote_item_progress_bar);
            TextView nameTextView = (TextView) view.findViewById(R.id.vote_item_name_text);
            TextView percentTextView = (TextView) view.findViewById(R.id.vote_item_percent_text);
            View lineView = view.findViewById(R.id.vote_item_line_view);

            // Options can be tapped only before the user has voted. After voting the rows show
            // results and have no click handler.
            if (!bean.ifup) {
                voteBgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (voteClickListener != null) {
                            voteClickListener.onVoteClick(view, bean, voteBean);
                        }
                    }
                });
            }

            nameTextView.setText(voteBean.content);
            // The option the user picked is drawn selected and in fake bold.
            nameTextView.setSelected(voteBean.selected);
            nameTextView.getPaint().setFakeBoldText(voteBean.selected);

            // After voting, each bar is widened to the screen width and shows the option's share.
            if (bean.ifup) {
                percentTextView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
                layoutParams.width = LandaRioApplication.screenWidth;
                bar.setLayoutParams(layoutParams);

                // The cast truncates the share. For example, a percent of 0.456 gives 45.6, which
                // becomes "45%".
                percentTextView.setText((int) (voteBean.percent * 100) + "%");
                percentTextView.setSelected(voteBean.selected);

                nameTextView.getPaint().setFakeBoldText(voteBean.selected);

                // Resets the bar to zero and animates it 150 ms later over 300 ms. Any running
                // view animation is cancelled first. An option with a zero share stays empty.
                bar.setProgress(0);
                bar.setProgressColor(colors[index]);

                if (voteBean.percent > 0) {
                    bar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation animation = bar.getAnimation();
                            if (animation != null) {
                                animation.cancel();
                            }

                            animateProgress(bar, null, voteBean.percent, 300);
                        }
                    }, 150);
                }
            } else {
                bar.setProgress(0);
                percentTextView.setVisibility(View.GONE);
            }

            lineView.setVisibility(View.VISIBLE);
            if (index == childCount - 1
                    && Tools.isListEmpty(bean.comment_list)
                    && Tools.isListEmpty(bean.up_list)) {
            }
        }
    }

    /**
     * Animates a bar's progress to the target value. An optional extra listener can be added by
     * the caller.
     */
    private void animateProgress(final HorizontalColorProgressBar bar, Animator.AnimatorListener listener,
                                 final float progress, int duration) {
        if (bar != null) {
            // Given a single value, ObjectAnimator reads the start value from the bar's current
            // progress, which the caller just reset to 0. The accelerate interpolator makes the
            // fill speed up toward the end.
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(bar, "progress", progress);
            scaleAnimator.setDuration(duration);
            scaleAnimator.setInterpolator(new AccelerateInterpolator());
            scaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Sets the target value again at the end, so the bar ends exactly on it
                    // regardless of the last update frame.
                    bar.setProgress(progress);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            if (listener != null) {
                scaleAnimator.addListener(listener);
            }
            // Also pushes every animated value straight to the bar, so the bar updates even if the
            // property setter does not redraw it.
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float percent = (Float) valueAnimator.getAnimatedValue();
                    bar.setProgress(percent);
                }
            });
            scaleAnimator.start();
        }
    }

    /**
     * Binds the praise, comment and share bar and tags it with the topic so its handlers can find
     * the topic. It also spaces the divider line above it.
     */
    private void bindPraiseBar(TopicListViewHolder holder, int position) {
        TopicBean bean = items.get(position);

        holder.praiseView.setTopic(bean).setPraiseLayoutVisible(3 != bean.type).setShareClickListener(praiseClickListener);
        holder.praiseView.setTag(bean);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView.getLayoutParams();
        // For vote topics the divider has no left indent, and the bar appears only after the user
        // has voted, with its praise part always hidden.
        if (3 == bean.type) {
            layoutParams.leftMargin = 0;

            // ifup为true时显示，否则隐藏
            holder.praiseView.setVisibility(bean.ifup ? View.VISIBLE : View.GONE);
            holder.praiseView.setPraiseLayoutVisible(false);

        } else {
            layoutParams.leftMargin = Math.round(10 * LandaRioApplication.density);
            holder.praiseView.setVisibility(View.VISIBLE);
        }

        // The divider gets 10 dp of top margin when the comment block is visible, otherwise 15 dp.
        if (holder.commentLayout.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
        } else {
            layoutParams.topMargin = Math.round(15 * LandaRioApplication.density);
        }
        holder.lineView.setLayoutParams(layoutParams);
    }

    /**
     * Inserts a null entry at the front while holding the items lock, then refreshes. In grid
     * mode, bindGridCell shows a null entry as an invisible cell that still takes its space.
     */
    public void addPlaceholder() {
        synchronized (items) {
            items.add(0, null);
            notifyDataSetChanged();
        }
    }

    /**
     * Reuses a row view only when its tag is a grid holder. Otherwise it inflates and sizes a new
     * row.
     */
    private View getGridView(int position, View convertView) {
        TopicGridViewHolder holder;

        if (convertView == null || !TopicGridViewHolder.class.isInstance(convertView.getTag())) {
            holder = new TopicGridViewHolder();
            convertView = inflateGridItem(holder);
            convertView.setTag(holder);

        } else {
            holder = (TopicGridViewHolder) convertView.getTag();
        }

        // Row 0 has no padding. The last row gets 5 dp above and below. Every other row gets 5 dp
        // above only, which gives the gap between rows.
        if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);

        } else if (position == getCount() - 1) {
            convertView.setPadding(0, Math.round(5 * LandaRioApplication.density), 0, Math.round(5 * LandaRioApplication.density));

        } else {
            convertView.setPadding(0, Math.round(5 * LandaRioApplication.density), 0, 0);
        }

        bindGridRow(holder, position);

        return convertView;
    }

    /**
     * Cells are square with size (screen width - 10 dp) / 3. At 1080 px and density 3 that is 1050
     * / 3 = 350 px, and 3 × 350 plus two 15 px margins fills exactly 1080 px.
     */
    private View inflateGridItem(TopicGridViewHolder holder) {
        View view = View.inflate(context, R.layout.my_topic_item_layout, null);

        int width = Math.round(LandaRioApplication.screenWidth
                - 10 * LandaRioApplication.density) / 3;

        holder.leftLayout = (RelativeLayout) view.findViewById(R.id.topic_left_layout);
        holder.middleLayout = (RelativeLayout) view.findViewById(R.id.topic_middle_layout);
        holder.rightLayout = (RelativeLayout) view.findViewById(R.id.topic_right_layout);

        holder.leftImageNum = (TextView) holder.leftLayout.findViewById(R.id.topic_item_image_num_text);
        holder.leftRecordText = (TextView) holder.leftLayout.findViewById(R.id.topic_item_record_text);
        holder.leftImage = (ImageView) holder.leftLayout.findViewById(R.id.my_topic_item_main_img);
        holder.leftPlayImage = (ImageView) holder.leftLayout.findViewById(R.id.topic_item_play_img);

        holder.middleImageNum = (TextView) holder.middleLayout.findViewById(R.id.topic_item_image_num_text);
        holder.middleImage = (ImageView) holder.middleLayout.findViewById(R.id.my_topic_item_main_img);
        holder.middleRecordText = (TextView) holder.middleLayout.findViewById(R.id.topic_item_record_text);
        holder.middlePlayImage = (ImageView) holder.middleLayout.findViewById(R.id.topic_item_play_img);


        holder.rightImageNum = (TextView) holder.rightLayout.findViewById(R.id.topic_item_image_num_text);
        holder.rightImage = (ImageView) holder.rightLayout.findViewById(R.id.my_topic_item_main_img);
        holder.rightRecordText = (TextView) holder.rightLayout.findViewById(R.id.topic_item_record_text);
        holder.rightPlayImage = (ImageView) holder.rightLayout.findViewById(R.id.topic_item_play_img);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.leftLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.leftLayout.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) holder.middleLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.leftMargin = Math.round(5 * LandaRioApplication.density);
        holder.middleLayout.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.leftMargin = Math.round(5 * LandaRioApplication.density);
        holder.rightLayout.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * Row r shows topics 3r, 3r + 1 and 3r + 2. For example, row 2 shows topics 6, 7 and 8.
     */
    private void bindGridRow(TopicGridViewHolder holder, int position) {
        bindGridCell(holder.leftLayout, holder.leftImage, holder.leftImageNum, holder.leftRecordText, holder.leftPlayImage, position * 3);

        bindGridCell(holder.middleLayout, holder.middleImage, holder.middleImageNum, holder.middleRecordText, holder.middlePlayImage, position * 3 + 1);

        bindGridCell(holder.rightLayout, holder.rightImage, holder.rightImageNum, holder.rightRecordText, holder.rightPlayImage, position * 3 + 2);
    }

    /**
     * Fills one grid cell from the topic at the given topic index, resizing the cell on every
     * bind.
     */
    private void bindGridCell(RelativeLayout layout, final ImageView image,
                              TextView imageNumText, TextView recordText, ImageView playImage, int position) {
        // An index past the end, in a partly filled last row, yields null. So does a placeholder
        // entry.
        final TopicBean bean = position < items.size() ? items
                .get(position) : null;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = Math.round(LandaRioApplication.screenWidth
                - 10 * LandaRioApplication.density) / 3;
        layoutParams.height = layoutParams.width;
        layout.setLayoutParams(layoutParams);

        // INVISIBLE rather than GONE keeps the empty slot's width, so the cells before it stay in
        // their columns.
        if (bean == null) {
            layout.setVisibility(View.INVISIBLE);

        } else {
            layout.setVisibility(View.VISIBLE);

            final int type = bean.type;
            final String title = bean.title;
            final String tid = bean.tid;

            if (Tools.isListEmpty(bean.pics)) {
                return;
            }
            PictureEntity entity = bean.pics.get(0);

            if (bean.type == 2) {
                recordText.setVisibility(View.VISIBLE);
            } else {
                recordText.setVisibility(View.GONE);
            }
            // The play icon marks a cell whose first picture is a video. The grid shows only that
            // picture's still image.
            if ("video".equals(entity.type)) {
                playImage.setVisibility(View.VISIBLE);
            } else {
                playImage.setVisibility(View.GONE);
            }
            imageLoader.init(context)
                    .display(image, entity.url, ImageLoaderWrapper.DisplayOption.imageOption(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri,
                                                             View view) {
                                    super.onLoadingStarted(imageUri, view);
                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri,
                                                              View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view,
                                            loadedImage);
                                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });

            // The picture-count badge appears as soon as there is more than one picture, unlike
            // cards, which need more than three.
            if (bean.pics.size() > 1) {
                imageNumText.setText(bean.pics.size() + "图");
                imageNumText.setVisibility(View.VISIBLE);
            } else {
                imageNumText.setVisibility(View.GONE);
            }

            final TopicBean topic = bean;
            // Same routing and view-count increment as a card tap. The grid cell shows no view
            // count, so only the bean is updated.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (1 == type) {
                        intent.setClass(context, TopicDetailActivity.class);

                    } else if (2 == type) {
                        intent.setClass(context, RecordDetailActivity.class);
                        intent.putExtra("title", title);

                    } else {
                        intent.setClass(context, TopicDetailActivity.class);
                    }
                    intent.putExtra("tid", tid);

                    int views = 1;
                    try {
                        views = Integer.valueOf(topic.views) + 1;
                    } catch (Exception e) {
                    }
                    topic.views = views + "";
                    context.startActivity(intent);
                }

            });
        }
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * Refreshing is required because getCount and getItemView both change meaning with the mode.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    /**
     * Finds the visible card whose stored position matches the given position, comparing against
     * the header-inclusive value written by bindListItem. Returns null when none matches.
     */
    @Override
    public ListItem getListItem(int position) {
        View view = null;
        int childCount = listView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Grid rows are tagged with TopicGridViewHolder, which is not a ListItem, so in grid
            // mode no holder is ever returned.
            if ((view = listView.getChildAt(index)) != null && ListItem.class.isInstance(view.getTag())) {
                TopicListViewHolder holder = (TopicListViewHolder) view.getTag();
                if (positionMap.get(holder) == position) {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * Reports getCount, so in grid mode this is the number of rows, not topics.
     */
    @Override
    public int listItemSize() {
        return getCount();
    }

    /**
     * Only one listener is kept and a new call replaces it. While none is set, focus taps are
     * ignored because of the null check in bindUserInfo.
     */
    public void setFocusClickListener(OnFocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    /**
     * Only one listener is kept. While none is set, taps on open vote options do nothing.
     */
    public void setVoteClickListener(OnVoteClickListener voteClickListener) {
        this.voteClickListener = voteClickListener;
    }

    /**
     * Passed to every card's praise bar on each bind, so a new listener applies to cards bound
     * after this call.
     */
    public void setPraiseClickListener(PraiseCommentShareClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }
}
