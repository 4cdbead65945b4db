/*
 * Shows a ranked list of users as RecyclerView rows, each with avatar, name, level badge,
 * popularity, a rank badge or rank text, and either up to three pictures or one muted, looping
 * video; tapping a row opens the topic detail for its tid. bindTopicItem sets each row's user
 * info, images and video in turn. The adapter also serves scroll visibility code through
 * getListItem, which hands back TopicHolder rows whose onBecomeVisible and onBecomeInvisible start
 * and pause the video. Sizing and autoplay read shared application values (screenWidth, density,
 * isWifi, uid) and one application-wide video controller that caches downloaded files. bindVideo
 * must run before a visibility callback, because it stores the row's entity that loadVideo reads.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.holder.FooterHolder;
import com.landario.app.media.ui.view.FastVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.ui.visibility.items.ListItem;
import com.landario.app.media.ui.visibility.scroll.ItemsProvider;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.midier.modle.BangUserBean;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.widget.HeadView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

import java.io.File;

public class SubjectBangAdapter extends HeaderFooterRecyclerViewAdapter<Object, BangUserBean, Object> implements ItemsProvider {

    /**
     * Kept so getListItem can find the view holder laid out at an adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Created lazily on the first footer holder request and reused after that, so getFooterView
     * returns null until then.
     */
    private LoadMoreView footerView;

    public SubjectBangAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        // One shared display option for every image load in loadImage, including video covers.
        displayOption = ImageLoaderWrapper.DisplayOption.imageOption();
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // No header view is built here, and onBindHeaderItemViewHolder is empty.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Full width, height from content; set explicitly because the view is inflated with no
        // parent, so it has no RecyclerView layout params of its own.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = View.inflate(mContext, R.layout.subject_bang_item_layout, null);
        TopicHolder holder = new TopicHolder(view);

        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        if (footerView == null) {
            footerView = new LoadMoreView(mContext);
        }
        return new FooterHolder(footerView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicHolder) {
            bindTopicItem((TopicHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindTopicItem(final TopicHolder holder, final int position) {
        // The content position indexes mContentList, and it also decides the rank badge and top
        // margin below.
        final BangUserBean user = mContentList.get(position);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Holders are recycled, so the margin is set on every bind: row 0 gets 0, every later row
        // gets 10 dp (density 3 gives 30 px). Without the else branch, a holder moved to the top
        // would keep a gap.
        if (position > 0) {
            lp.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            lp.topMargin = 0;
        }
        holder.itemView.setLayoutParams(lp);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, TopicDetailActivity.class);
                i.putExtra("tid", user.tid);
                mContext.startActivity(i);
            }
        });

        bindUserInfo(holder, position);

        bindImages(holder, position);

        bindVideo(holder, position);
    }

    private void bindUserInfo(final TopicHolder holder, int position) {
        final BangUserBean user = mContentList.get(position);

        holder.userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the current user's own name do nothing; any other user's profile opens
                // with their uid.
                if (user != null &&!LandaRioApplication.uid.equals(user.uid)){
                    Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    mContext.startActivity(intent);
                }
            }
        });




        // Level picks a badge background in bands of three: 0 gives grade_0, 1–3 grade_1, up to
        // 13–15 grade_5. Level 8 gives grade_3, while 16 or more, or any negative level, falls to
        // grade_6.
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
        holder.userLevelText.setText(mContext.getString(R.string.my_user_lv, user.level + ""));
        holder.publishTimeText.setVisibility(View.VISIBLE);
        // Shows the user's hot value after a fixed popularity label.
        holder.publishTimeText.setText("人气： " + user.hot);
        String avatar = user.avatar;
        holder.userNameText.setText(user.username);
        // Only the avatar URL is passed; the other three image slots are given empty strings.
        holder.headView.setImages(avatar, "", "", "");

        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null &&!LandaRioApplication.uid.equals(user.uid)){
                    Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    mContext.startActivity(intent);
                }
            }
        });

        // The first three ranks get a badge image, the rest a text rank
        holder.bangNumImage.setVisibility(View.VISIBLE);
        // Both views are reset first because holders are recycled. Position 0, 1 and 2 show a
        // badge image, and from position 3 the badge hides and the text shows rank position + 1,
        // so position 3 reads rank 4.
        holder.focusText.setVisibility(View.GONE);
        if (position == 0) {
            holder.bangNumImage.setImageResource(R.drawable.ic_zy);
        } else if (position == 1) {
            holder.bangNumImage.setImageResource(R.drawable.ic_by);
        } else if (position == 2) {
            holder.bangNumImage.setImageResource(R.drawable.ic_th);
        }else {
            holder.bangNumImage.setVisibility(View.GONE);
            holder.focusText.setVisibility(View.VISIBLE);
            holder.focusText.setText("第" + (position + 1) + "名");
        }
    }

    private void bindImages(final TopicHolder holder, int position) {
        BangUserBean bean = mContentList.get(position);
        // Every row needs at least one picture, since element 0 is read below with no size check.
        int imageNum = bean.pics.size();

        // A video row hides the picture block; bindVideo shows the video block in its place.
        if ("video".equals(bean.pics.get(0).type)) {
            holder.mainImageLayout.setVisibility(View.GONE);
        } else {
            holder.mainImageLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.mainImageLayout.getLayoutParams();
        lp.topMargin = 0;
        holder.mainImageLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp_1 = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
        RelativeLayout.LayoutParams lp_2 = (RelativeLayout.LayoutParams) holder.image2.getLayoutParams();
        RelativeLayout.LayoutParams lp_3 = (RelativeLayout.LayoutParams) holder.image3.getLayoutParams();

        // Images 2 and 3 are reset to the default drawable and hidden so a recycled holder shows
        // nothing left over from its last row.
        holder.image2.setImageResource(R.drawable.icon_default);
        holder.image3.setImageResource(R.drawable.icon_default);

        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);

        int imageWidth = 0;
        int imageHeight = 0;

        switch (imageNum) {
            case 1:
                // One picture spans two thirds of the width left after a 30 dp margin, plus 5 dp.
                // With a 1080 px screen at density 3: round(1080 − 90) = 990, 990 / 3 × 2 = 660,
                // plus 15 = 675 px wide, and 675 / 4 × 3 = 506.25 rounds to 506 px high (4:3).
                imageWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3 * 2;
                imageWidth += Math.round(5 * LandaRioApplication.density);

                imageHeight = Math.round(imageWidth * 1.0f / 4 * 3);
                break;
            case 2:
                // Two or more pictures become square tiles of one third of that width: 990 / 3 =
                // 330 px on the example screen.
                imageWidth = imageHeight = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
                holder.image2.setVisibility(View.VISIBLE);
                break;
            // Any count other than 1 or 2 lands here, so from three pictures on only the first
            // three are shown.
            default:
                imageWidth = imageHeight = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                break;
        }

        lp_1.width = imageWidth;
        lp_1.height = imageHeight;
        holder.image1.setLayoutParams(lp_1);

        PictureEntity entity = bean.pics.get(0);
        loadImage(holder.image1, entity.url, true);

        // Visibility set by the switch above decides whether picture 2 is laid out and loaded, so
        // picture index 1 is read only when the list has two or more entries.
        if (holder.image2.getVisibility() == View.VISIBLE) {
            lp_2.width = imageWidth;
            lp_2.height = imageHeight;
            lp_2.leftMargin = Math.round(5 * LandaRioApplication.density);
            // Each extra tile sits to the right of the one before it, 5 dp apart, forming a single
            // row.
            lp_2.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_1_image);
            holder.image2.setLayoutParams(lp_2);

            PictureEntity entity_2 = bean.pics.get(1);
            loadImage(holder.image2, entity_2.url, true);
        }

        if (holder.image3.getVisibility() == View.VISIBLE) {
            lp_3.width = imageWidth;
            lp_3.height = imageHeight;
            lp_3.leftMargin = Math.round(5 * LandaRioApplication.density);
            lp_3.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_2_image);
            holder.image3.setLayoutParams(lp_3);
            PictureEntity entity_3 = bean.pics.get(2);
            loadImage(holder.image3, entity_3.url, true);
        }

        // Beyond three pictures a count label shows the full total and is pinned to the
        // bottom-right corner of the third tile.
        if (imageNum > 3) {
            holder.imageNumText.setVisibility(View.VISIBLE);
            holder.imageNumText.setText(mContext.getString(R.string.pic_num, imageNum + ""));

            RelativeLayout.LayoutParams numLp = (RelativeLayout.LayoutParams) holder.imageNumText.getLayoutParams();
            numLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.topic_item_3_image);
            numLp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.topic_item_3_image);
            holder.imageNumText.setLayoutParams(numLp);
        } else {
            holder.imageNumText.setVisibility(View.GONE);
        }
    }

    ImageLoaderWrapper.DisplayOption displayOption;

    /**
     * FIT_XY fills the box while the placeholder shows; once the bitmap arrives, CENTER_CROP is
     * applied only when centerCrop is true. Video covers pass false, so they stay FIT_XY after
     * loading.
     */
    private void loadImage(final ImageView imageView, String url, final boolean centerCrop) {
        mImageLoaderWrapper.init(mContext).display(imageView, url, displayOption, new SimpleImageLoadingListener() {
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

    private void bindVideo(final TopicHolder holder, int position) {
        BangUserBean bean = mContentList.get(position);
        PictureEntity entity = bean.pics.get(0);

        // Clears the play state and pauses playback so a recycled holder does not keep playing the
        // previous row's video.
        holder.resetVideo();

        // loadVideo reads videourl from this field, so it must point at the current row's entity
        // before any visibility callback fires.
        holder.entity = entity;

        if ("video".equals(entity.type)) {
            holder.videoParentLayout.setVisibility(View.VISIBLE);

            // The video uses the same width as a single picture (675 px on the example screen).
            // Its height keeps the source aspect by integer math, so entity.width must be nonzero:
            // a 1280 × 720 source gives 675 × 720 / 1280 = 379 px.
            int videoWidth = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3 * 2;
            videoWidth += Math.round(5 * LandaRioApplication.density);
            int videoHeight = videoWidth * entity.height / entity.width;

            RelativeLayout.LayoutParams videoParas = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
            videoParas.width = videoWidth;
            videoParas.height = videoHeight;
            holder.videoLayout.setLayoutParams(videoParas);
            loadImage(holder.videoCoverImage, entity.url, false);

            RelativeLayout.LayoutParams videoPlayParas = (RelativeLayout.LayoutParams) holder.videoPlayImage.getLayoutParams();
            videoPlayParas.width = Math.round(50 * LandaRioApplication.density);
            videoPlayParas.height = videoPlayParas.width;
            holder.videoPlayImage.setLayoutParams(videoPlayParas);


            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) holder.videoProgress.getLayoutParams();
            progressParams.width = Math.round(60 * LandaRioApplication.density);
            progressParams.height = progressParams.width;
            holder.videoProgress.setLayoutParams(progressParams);
            holder.videoProgress.updateProgress(0);

            holder.videoCoverImage.setVisibility(View.VISIBLE);

            final String videourl = entity.videourl;
            // A tap calls loadVideo with fromClick true, which starts loading even off WiFi with
            // no cached file.
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.loadVideo(true);
                }
            });

            holder.videoView.setErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a playback error the cover, play button and progress ring all come back,
                    // and returning true marks the error handled.
                    holder.videoCoverImage.setVisibility(View.VISIBLE);
                    holder.videoPlayImage.setVisibility(View.VISIBLE);
                    holder.videoProgress.setVisibility(View.VISIBLE);
                    return true;
                }
            });

            holder.videoView.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback is muted and loops, and the play button and progress ring are
                    // hidden once the player is ready.
                    mp.setVolume(0.0f, 0.0f);
                    mp.setLooping(true);
                    holder.videoPlayImage.setVisibility(View.GONE);
                    holder.videoProgress.setVisibility(View.GONE);
                }
            });

            String cachedPath = getVideoController().getCachedPath(videourl);
            holder.videoPlayImage.setVisibility(View.VISIBLE);
            // This mirrors the rule in loadVideo. Off WiFi a row with no cached
            // file will not autoplay, so the progress ring is shown up front alongside the play
            // button.
            if (!LandaRioApplication.isWifi && TextUtils.isEmpty(cachedPath)) {
                holder.videoProgress.setVisibility(View.VISIBLE);
            }
        } else {
            holder.videoParentLayout.setVisibility(View.GONE);
            // A picture row stops any playback left from an earlier video bind.
            holder.videoView.pause();
        }
    }

    @Override
    public ListItem getListItem(int position) {
        // Returns the holder only while it is laid out at that adapter position. Otherwise, or
        // when the holder is not a ListItem, it returns null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof ListItem ? (ListItem) holder : null;
    }

    @Override
    public int listItemSize() {
        // Reports the adapter's full item count, which the scroll visibility logic uses as the
        // range for getListItem.
        return getItemCount();
    }

    class TopicHolder extends RecyclerView.ViewHolder implements ListItem {
        HeadView headView;
        RelativeLayout mainImageLayout;
        TextView imageNumText;
        TextView publishTimeText;
        TextView userNameText;
        TextView userLevelText;
        TextView focusText;

        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView bangNumImage;

        RelativeLayout videoParentLayout;
        RelativeLayout videoLayout;
        FastVideoView videoView;
        ImageView videoCoverImage;
        VideoLoadProgress videoProgress;
        ImageView videoPlayImage;
        /**
         * The picture or video entry of the row last bound by bindVideo.
         */
        PictureEntity entity;

        private static final int STATE_NONE = 0;
        private static final int STATE_PENDING = 1;
        private static final int STATE_PAUSED = 2;

        /**
         * NONE after a rebind, PENDING once loadVideo runs, PAUSED after the row leaves the
         * screen. playLocalVideo only starts playback in PENDING, so a download that ends after
         * the row scrolled away or was rebound sets the file but does not play it.
         */
        private int playState = STATE_NONE;

        public TopicHolder(View view) {
            super(view);
            headView = (HeadView) view.findViewById(R.id.head_view);
            mainImageLayout = (RelativeLayout) view.findViewById(R.id.topic_item_main_image_layout);
            imageNumText = (TextView) view.findViewById(R.id.topic_item_image_num_text);
            publishTimeText = (TextView) view.findViewById(R.id.topic_publish_time_text);
            userNameText = (TextView) view.findViewById(R.id.topic_usr_name_text);
            userLevelText = (TextView) view.findViewById(R.id.topic_usr_level_text);
            focusText = (TextView) view.findViewById(R.id.topic_item_focus_text);

            image1 = (ImageView) view.findViewById(R.id.topic_item_1_image);
            image2 = (ImageView) view.findViewById(R.id.topic_item_2_image);
            image3 = (ImageView) view.findViewById(R.id.topic_item_3_image);

            videoParentLayout = (RelativeLayout) view.findViewById(R.id.topic_item_video_parent_layout);
            videoLayout = (RelativeLayout) view.findViewById(R.id.topic_item_video_layout);
            videoView = (FastVideoView) view.findViewById(R.id.video_detail_item_view);
            videoCoverImage = (ImageView) view.findViewById(R.id.video_img_view);
            videoProgress = (VideoLoadProgress) view.findViewById(R.id.video_progress);
            videoPlayImage = (ImageView) view.findViewById(R.id.video_play_img);
            bangNumImage = (ImageView) view.findViewById(R.id.topic_bang_num_img);

        }

        public void resetVideo() {
            playState = STATE_NONE;
            videoView.pause();
        }

        public void playLocalVideo(String cachedPath) {
            // An empty path does nothing. A path whose file no longer exists brings back the play
            // button and progress ring instead of playing.
            if (!TextUtils.isEmpty(cachedPath)) {
                File localVideo = new File(cachedPath);
                if (localVideo.exists()) {
                    videoView.setVideoFile(cachedPath);
                    if (playState == STATE_PENDING) {
                        // The cover stays up for 250 ms after start is called, then hides. Any
                        // exception from start is swallowed, leaving the cover hidden and the
                        // video not playing.
                        videoCoverImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoCoverImage.setVisibility(View.GONE);
                            }
                        }, 250);
                        try {
                            videoView.start();
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    videoPlayImage.setVisibility(View.VISIBLE);
                    videoProgress.setVisibility(View.VISIBLE);
                }
            }
        }

        public void loadVideo(boolean fromClick) {
            // Marks the row as wanting playback and shows the cover and play button before the
            // decision below, so a row that does not qualify keeps both.
            playState = STATE_PENDING;
            videoCoverImage.setVisibility(View.VISIBLE);
            videoPlayImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.videourl)) {
                final String videourl = entity.videourl;
                final String cachedPath = getVideoController().getCachedPath(videourl);
                // On WiFi autoplay starts when the row becomes visible. Off WiFi it starts
                // only if the file is already cached, or after tapping. Otherwise the row keeps
                // its cover and play button.
                if (LandaRioApplication.isWifi || !TextUtils.isEmpty(cachedPath) || fromClick) {
                    videoPlayImage.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(cachedPath)) {
                        playLocalVideo(cachedPath);
                    } else {
                        // With no cached copy the controller downloads the file. Progress updates
                        // are posted to the UI thread through the progress view, and on completion
                        // the ring hides and a non-empty path is played, subject to the PENDING
                        // check in playLocalVideo.
                        getVideoController().load(videourl, new FileLoaderCallBack() {
                            @Override
                            public void onProgress(final int progress) {
                                if (videoProgress != null) {
                                    videoProgress.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoProgress.setVisibility(View.VISIBLE);
                                            videoProgress.updateProgress(progress);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onComplete(String path) {
                                videoProgress.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(path)) {
                                    playLocalVideo(path);
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onBecomeVisible(View view, int position) {
            Logger.error("position -----> " + position);
            // Only video rows react; picture rows have the video block hidden by bindVideo.
            if (videoParentLayout.getVisibility() == View.VISIBLE) {
                Logger.error("bind  video data");
                loadVideo(false);
            }
        }

        @Override
        public void onBecomeInvisible(View view, int position) {
            // PAUSED stops a pending download from starting playback when it completes.
            playState = STATE_PAUSED;
            videoView.pause();
            if (videoParentLayout.getVisibility() == View.VISIBLE) {
                videoCoverImage.setVisibility(View.VISIBLE);
                // The play button comes back only off WiFi, matching the
                // autoplay rule in loadVideo.
                videoPlayImage.setVisibility(LandaRioApplication.isWifi ? View.GONE : View.VISIBLE);
            }
        }
    }

    private VideoContraller getVideoController() {
        // Uses the application context, so every row shares one controller and its cache of
        // downloaded files.
        return LandaRioApplication.getVideoController(mContext.getApplicationContext());
    }

    public LoadMoreView getFooterView() {
        return footerView;
    }
}
