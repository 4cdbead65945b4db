/*
 * Renders a topic detail screen as one list whose rows are typed LayoutInfo entries: a poster
 * header, an image or video, the text body with mentions, a praise/vote bar, a comment-list header
 * and individual comments. getItemView maps each row's integer type to a view holder, inflates or
 * reuses the row view, and hands the holder to a matching bind method that acts only when the
 * row's bean has the expected class. Hosts plug in behaviour through listener fields (image taps,
 * praise-count taps, comment clicks, sort toggles, vote changes) that the bind methods read when a
 * tap happens. Follow, vote and comment-praise taps start network tasks whose callbacks write
 * results back into the bean objects, so the next bind shows the same state. After a successful
 * vote the task calls notifyDataSetChanged to re-bind every row. bindCommentHead stores the
 * header's time label in timeSortText, which toggleTimeSort later reads.
 */
package com.landario.app.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.bean.BaseEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MentionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.VideoBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.helper.TransferHelper;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.CommentsHeadFloor;
import com.landario.app.layoutinfo.ImageFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.app.layoutinfo.TopicContentFloor;
import com.landario.app.layoutinfo.UsrInfoFloor;
import com.landario.app.media.ui.VideoPreviewActivity;
import com.landario.app.media.ui.view.FastVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.task.CommentPraiseTask;
import com.landario.app.task.FocusTask;
import com.landario.app.task.TopicVoteTask;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.utils.VoteColorUtils;
import com.landario.app.utils.WwmImageSpan;
import com.landario.app.widget.CircleImageView;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.PraiseCommentShareView;
import com.landario.app.widget.WWMListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Items live in mList, inherited from AdapterBase; if a row's bean does not have the class its
 * type expects, the bind method returns without touching the view, so the row keeps whatever the
 * inflated or recycled view already showed.
 */
public class TopicDetailAdapter extends AdapterBase<LayoutInfo> {

    private static final String TAG = TopicDetailAdapter.class.getSimpleName();

    /**
     * Called with the adapter position of the media row when its still image is tapped; while
     * null, image taps do nothing.
     */
    OnImageClickListener imageClickListener;

    /**
     * Invoked only from the praise count label, which bindPraise makes visible and clickable only
     * when the topic has nine or more praise entries.
     */
    RecordDetailAdapter.PraiseNumClickListener praiseNumClickListener;

    public RecordDetailAdapter.PraiseNumClickListener getPraiseNumClickListener() {
        return praiseNumClickListener;
    }

    public void setPraiseNumClickListener(
            RecordDetailAdapter.PraiseNumClickListener praiseNumClickListener) {
        this.praiseNumClickListener = praiseNumClickListener;
    }

    /**
     * Notified after the comment header's time label has flipped its selected state and text, so
     * the host can re-sort or reload comments.
     */
    CommentTimeSortListener commentTimeSortListener;

    public CommentTimeSortListener getCommentTimeSortListener() {
        return commentTimeSortListener;
    }

    public void setCommentTimeSortListener(CommentTimeSortListener commentTimeSortListener) {
        this.commentTimeSortListener = commentTimeSortListener;
    }

    /**
     * AdapterBase keeps the context as mContext, which every bind method uses to inflate layouts,
     * read resources and strings, and start activities.
     */
    public TopicDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Picks the holder class from the row type (1 user header, 2 media, 3 content, 4 praise/vote,
     * 5 comment header, 6 comment) and reuses convertView only when its tag already holds that
     * holder class. For any other type the method returns convertView unchanged, which can be null
     * when the list has nothing to recycle.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        // getItemViewType returns the bean's own type value, so these local constants must stay in
        // step with whatever builds the LayoutInfo list.
        int type = getItemViewType(position);
        int type_usr_head = 1;
        int type_media = 2;
        int type_content = 3;
        int type_praise = 4;
        int type_comment_head = 5;
        View item_view = convertView;
        Logger.logInfo(TAG, "type = " + type);
        if (type == type_usr_head) {
            UsrHeadHolder usrHeadHolder;
            // The isInstance test also handles a null tag, which is false for every class, so a
            // recycled view built for a different row type is discarded and a fresh layout is
            // inflated instead of being cast to the wrong holder.
            if (item_view == null || !UsrHeadHolder.class.isInstance(item_view.getTag())) {
                usrHeadHolder = new UsrHeadHolder();
                // Inflating with a null parent skips layout params from the XML root; the ListView
                // assigns its defaults when it adds the row.
                item_view = View.inflate(mContext, R.layout.topic_detail_usr_layout, null);
                usrHeadHolder.headView = (HeadView) item_view.findViewById(R.id.head_view);
                usrHeadHolder.timeText = (TextView) item_view
                        .findViewById(R.id.topic_detial_publish_time_text);
                usrHeadHolder.nameText = (TextView) item_view.findViewById(R.id.topic_detial_usr_name_text);
                usrHeadHolder.levelText = (TextView) item_view.findViewById(R.id.topic_usr_level_text);
                usrHeadHolder.followLayout = (RelativeLayout) item_view.findViewById(R.id.topic_follow_layout);
                usrHeadHolder.focusedText = (TextView) item_view.findViewById(R.id.topic_item_focused_text);
                usrHeadHolder.focusText = (TextView) item_view.findViewById(R.id.topic_item_focus_text);
                usrHeadHolder.locationText = (TextView) item_view.findViewById(R.id.topic_detail_location_text);
                item_view.setTag(usrHeadHolder);
            } else {
                usrHeadHolder = (UsrHeadHolder) item_view.getTag();
            }
            // Holder fields are filled once per inflation; the bind call then runs on every
            // getView, so each bind method must set or reset every view it depends on.
            bindUsrHead(usrHeadHolder, position);
        } else if (type == type_media) {
            MediaHolder mediaHolder;
            if (item_view == null || !MediaHolder.class.isInstance(item_view.getTag())) {
                mediaHolder = new MediaHolder();
                item_view = View.inflate(mContext, R.layout.topic_detail_image, null);
                mediaHolder.lineView = item_view.findViewById(R.id.topic_image_bg_line);
                mediaHolder.imageView = (ImageView) item_view.findViewById(R.id.topic_detail_image);
                mediaHolder.videoLayout = (RelativeLayout) item_view
                        .findViewById(R.id.topic_detail_video_layout);
                mediaHolder.videoView = (FastVideoView) item_view
                        .findViewById(R.id.video_detail_item_view);
                mediaHolder.videoCoverImage = (ImageView) item_view.findViewById(R.id.video_img_view);
                mediaHolder.progressView = (VideoLoadProgress) item_view.findViewById(R.id.video_progress);
                mediaHolder.playImage = (ImageView) item_view.findViewById(R.id.video_play_img);
                item_view.setTag(mediaHolder);
            } else {
                mediaHolder = (MediaHolder) item_view.getTag();
            }
            // bindMedia reads the position as well, both to size the top spacer and to report
            // image taps to imageClickListener.
            bindMedia(mediaHolder, position);
        } else if (type == type_content) {
            ContentHolder contentHolder;
            if (item_view == null || !ContentHolder.class.isInstance(item_view.getTag())) {
                contentHolder = new ContentHolder();
                item_view = View.inflate(mContext, R.layout.topic_detail_content_layout, null);
                contentHolder.midierLayout = (LinearLayout) item_view
                        .findViewById(R.id.from_midier_layout);
                contentHolder.midierText = (TextView) item_view.findViewById(R.id.midier_from_text);
                contentHolder.contentText = (TextView) item_view.findViewById(R.id.topic_detail_content_text);
                contentHolder.inviteLayout = (LinearLayout) item_view
                        .findViewById(R.id.topic_detail_invite_layout);
                contentHolder.inviteNamesText = (TextView) item_view
                        .findViewById(R.id.topic_detail_invite_names_text);
                item_view.setTag(contentHolder);
            } else {
                contentHolder = (ContentHolder) item_view.getTag();
            }

            bindContent(contentHolder, position);
        } else if (type == type_praise) {
            PraiseHolder praiseHolder;
            if (item_view == null || !PraiseHolder.class.isInstance(item_view.getTag())) {
                praiseHolder = new PraiseHolder();
                item_view = View.inflate(mContext, R.layout.wenwan_topic_praise_layout, null);
                praiseHolder.topLine = item_view.findViewById(R.id.praise_comment_share_top_line);
                praiseHolder.contentLayout = (RelativeLayout) item_view.findViewById(R.id.content_layout);
                praiseHolder.headImageLayout = (GridLayout) item_view
                        .findViewById(R.id.topic_item_praise_head_image_layout);
                praiseHolder.praiseNumText = (TextView) item_view.findViewById(R.id.topic_item_praise_num_text);
                praiseHolder.praiseCommentShareView = (PraiseCommentShareView) item_view
                        .findViewById(R.id.praise_comment_share_view);
                praiseHolder.shareLine = item_view.findViewById(R.id.praise_comment_share_line);
                praiseHolder.voteLayout = (LinearLayout) item_view.findViewById(R.id.topic_item_vote_layout);
                praiseHolder.bottomLine = item_view.findViewById(R.id.bottom_line_view);
                item_view.setTag(praiseHolder);
            } else {
                praiseHolder = (PraiseHolder) item_view.getTag();
            }

            // The praise row also carries the vote options, so bindPraise rebuilds the vote list
            // as part of its work.
            bindPraise(praiseHolder, position);
        } else if (type == type_comment_head) {
            CommentHeadHolder commentHeadHolder;
            if (item_view == null || !CommentHeadHolder.class.isInstance(item_view.getTag())) {
                commentHeadHolder = new CommentHeadHolder();
                item_view = View.inflate(mContext,
                        R.layout.topic_detail_comment_head_item_layout, null);
                commentHeadHolder.countText = (TextView) item_view
                        .findViewById(R.id.topic_item_msg_count_text);
                commentHeadHolder.emptyText = (TextView) item_view
                        .findViewById(R.id.topic_detail_comment_empty_text);
                commentHeadHolder.timeText = (TextView) item_view.findViewById(R.id.topic_item_msg_time);
                commentHeadHolder.headLayout = (LinearLayout) item_view
                        .findViewById(R.id.comment_head_layout);
                item_view.setTag(commentHeadHolder);
            } else {
                commentHeadHolder = (CommentHeadHolder) item_view.getTag();
            }
            bindCommentHead(commentHeadHolder, position);
        } else if (type == 6) {
            CommentHolder commentHolder;
            if (item_view == null || !CommentHolder.class.isInstance(item_view.getTag())) {
                commentHolder = new CommentHolder();
                item_view = View.inflate(mContext, R.layout.topic_detail_comment_layout, null);
                commentHolder.headView = (HeadView) item_view.findViewById(R.id.head_view);
                commentHolder.contentText = (TextView) item_view
                        .findViewById(R.id.topic_detail_comment_content);
                commentHolder.nameText = (TextView) item_view
                        .findViewById(R.id.topic_detial_comment_usr_name_text);
                commentHolder.image = (ImageView) item_view.findViewById(R.id.topic_detail_comment_image);
                commentHolder.praiseCountText = (TextView) item_view
                        .findViewById(R.id.topic_detail_comment_praise_text);
                commentHolder.timeText = (TextView) item_view
                        .findViewById(R.id.topic_detial_comment_publish_time_text);
                commentHolder.praiseText = (TextView) item_view
                        .findViewById(R.id.topic_detail_comment_praise_text);
                commentHolder.childListView = (WWMListView) item_view
                        .findViewById(R.id.comment_child_listview);
                item_view.setTag(commentHolder);
            } else {
                commentHolder = (CommentHolder) item_view.getTag();
            }
            // The row view is passed along because bindComment installs click and long-click
            // handlers on the whole row, not just on views inside the holder.
            bindComment(commentHolder, position, item_view);

        }
        return item_view;
    }

    /**
     * ListView requires 0 <= type < getViewTypeCount(), so any LayoutInfo.type outside 0..9 would
     * break recycling.
     */
    @Override
    public int getItemViewType(int position) {
        LayoutInfo info = mList.get(position);

        return info.type;
    }

    @Override
    public int getViewTypeCount() {

        return 10;
    }

    /**
     * Fills the poster header: location, name with an optional coloured honour title, avatar,
     * time, level badge and follow controls. Avatar, name and the followed label all open the
     * poster's profile, but only when the poster is not the signed-in user.
     */
    private void bindUsrHead(final UsrHeadHolder usrHeadHolder, final int position) {
        Class clazz = UsrInfoFloor.class;
        LayoutInfo layoutInfo = mList.get(position);
        if (clazz.isInstance(layoutInfo.bean)) {
            final UsrInfoFloor usrInfoFloor = (UsrInfoFloor) layoutInfo.bean;
            // TextUtils.isEmpty treats null and "" alike, so a missing location hides the label
            // instead of showing blank space.
            if (!TextUtils.isEmpty(usrInfoFloor.location)) {
                usrHeadHolder.locationText.setVisibility(View.VISIBLE);
                usrHeadHolder.locationText.setText(usrInfoFloor.location);
            } else {
                usrHeadHolder.locationText.setVisibility(View.GONE);
            }

            String url = usrInfoFloor.avatar;
            String avatar_corner_url = usrInfoFloor.avatarCorner;
            // Stays "" when the poster has no honour, so setHeadImage always receives a non-null
            // honour URL.
            String honor_url = "";

            if (usrInfoFloor.honor != null) {
                honor_url = usrInfoFloor.honor.honor_image;

                // The displayed name is honour title followed directly by user name, with only the
                // title coloured; for title "VIP" and name "Ann" the text is "VIPAnn" and the
                // colour span covers [0,3).
                SpannableString spannableString = new SpannableString(usrInfoFloor.honor.honor_title
                        + usrInfoFloor.userName);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                                R.color.color_ff6464)), 0, usrInfoFloor.honor.honor_title.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                usrHeadHolder.nameText.setText(spannableString);

                // Returning true consumes the long press, so no default long-press action runs on
                // the coloured name.
                usrHeadHolder.nameText.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                usrHeadHolder.nameText.setText(usrInfoFloor.userName);
            }

            usrHeadHolder.headView.setHeadImage(url, honor_url, "", avatar_corner_url);

            usrHeadHolder.timeText.setText(usrInfoFloor.uptime);
            usrHeadHolder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LandaRioApplication.uid is dereferenced here, so it must be non-null
                    // whenever this handler can run; the same holds for every equals check against
                    // it in this adapter.
                    if (!LandaRioApplication.uid.equals(usrInfoFloor.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", usrInfoFloor.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            usrHeadHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LandaRioApplication.uid.equals(usrInfoFloor.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", usrInfoFloor.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Buckets the level into seven badges: 0, 1-3, 4-6, 7-9, 10-12, 13-15, and everything
            // else, which covers negative values as well as 16 and above. For example level 7 gets
            // icon_grade_3 and level 20 gets icon_grade_6.
            switch (usrInfoFloor.level) {
                case 0:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_0);
                    break;
                case 1:
                case 2:
                case 3:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_1);
                    break;
                case 4:
                case 5:
                case 6:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_2);
                    break;
                case 7:
                case 8:
                case 9:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_3);
                    break;
                case 10:
                case 11:
                case 12:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_4);
                    break;
                case 13:
                case 14:
                case 15:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_5);
                    break;
                default:
                    usrHeadHolder.levelText.setBackgroundResource(R.drawable.icon_grade_6);
                    break;
            }

            // The level is passed as a String ("" concatenation), so the my_user_lv format must
            // take a string argument.
            usrHeadHolder.levelText.setText(mContext.getString(R.string.my_user_lv, usrInfoFloor.level + ""));

            // Follow controls are hidden for the signed-in user's own topic, and no click handlers
            // are installed in that case.
            if (LandaRioApplication.uid.equals(usrInfoFloor.uid)) {
                usrHeadHolder.focusedText.setVisibility(View.GONE);
                usrHeadHolder.focusText.setVisibility(View.GONE);
            } else {
                // isFollow == 0 shows the follow button; any other value, not only 1, shows the
                // followed label, and exactly one of the two is visible.
                usrHeadHolder.focusText.setVisibility(usrInfoFloor.isFollow == 0 ? View.VISIBLE : View.GONE);
                usrHeadHolder.focusedText.setVisibility(usrInfoFloor.isFollow == 0 ? View.GONE : View.VISIBLE);

                if (usrInfoFloor.isFollow == 0) {
                    usrHeadHolder.focusText.setText(R.string.my_fouce);
                } else {
                    usrHeadHolder.focusedText.setText(R.string.my_focused);
                }

                usrHeadHolder.focusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // followLayout is handed over because the task callback later looks up
                        // both follow labels inside it by id.
                        followUser(usrInfoFloor, usrHeadHolder.followLayout);
                    }
                });

                usrHeadHolder.focusedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LandaRioApplication.uid.equals(usrInfoFloor.uid)) {
                            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", usrInfoFloor.uid);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    /**
     * Sends a follow request for the poster without a loading indicator. On a response whose code
     * is "200", it copies entity.status into usrInfoFloor.isFollow so a later bind shows the same
     * state, and switches the two labels found inside itemView; any other response, or a null
     * entity, leaves model and views untouched.
     */
    private void followUser(final UsrInfoFloor usrInfoFloor, final View itemView) {
        FocusTask focusTask = new FocusTask(mContext) {
            @Override
            protected void onSuccess(FocusEntity object) {
                handleFocus((FocusEntity) object);
            }

            @Override
            protected String getGroup() {
                // Uses the simple class name of the hosting context as this task's group.
                return mContext.getClass().getSimpleName();
            }

            // status 0 shows the follow button again; any non-zero status shows the followed label
            // with its text reset.
            protected void handleFocus(FocusEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    TextView tvFocused = (TextView) itemView
                            .findViewById(R.id.topic_item_focused_text);
                    TextView tvFocus = (TextView) itemView.findViewById(R.id.topic_item_focus_text);

                    usrInfoFloor.isFollow = entity.status;

                    if (entity.status == 0) {
                        tvFocused.setVisibility(View.GONE);
                        tvFocus.setVisibility(View.VISIBLE);
                    } else {
                        tvFocused.setVisibility(View.VISIBLE);
                        tvFocused.setText(R.string.my_focused);
                        tvFocus.setVisibility(View.GONE);
                    }
                }
            }
        };
        focusTask.setShowLoading(false);
        focusTask.touid = usrInfoFloor.uid;
        // The direction is always "add"; no code path here sends a different direction, so the
        // followed label's own tap opens the profile instead of reversing the follow.
        focusTask.dir = "add";
        // The response is parsed as a FocusEntity and reaches onSuccess, which forwards it to
        // handleFocus.
        focusTask.excuteNormalRequest(1,
                FocusEntity.class);
    }

    /**
     * Shows either a still image sized to the picture's aspect ratio or a square video area with
     * cover, mute looping playback and an optional download step. A null picture hides neither
     * view, so the row keeps whatever the reused view last showed.
     */
    private void bindMedia(final MediaHolder mediaHolder, final int position) {
        Class clazz = ImageFloor.class;
        LayoutInfo layoutInfo = mList.get(position);
        if (clazz.isInstance(layoutInfo.bean)) {
            ImageFloor imageFloor = (ImageFloor) layoutInfo.bean;
            final PictureEntity entity = imageFloor.picture;
            RelativeLayout.LayoutParams layoutParams_ = (RelativeLayout.LayoutParams) mediaHolder.lineView
                    .getLayoutParams();
            // Position 2 gets a 5dp top spacer and every other media row 15dp; at density 3 that
            // is 15 px versus 45 px.
            if (position == 2) {
                layoutParams_.height = Math.round(LandaRioApplication.density * 5f);
            } else {
                layoutParams_.height = Math.round(LandaRioApplication.density * 15f);
            }
            mediaHolder.lineView.setLayoutParams(layoutParams_);
            // Every non-null picture whose type is not exactly "video", including a null type,
            // takes the still-image path.
            if (entity != null && !"video".equals(entity.type)) {
                mediaHolder.videoLayout.setVisibility(View.GONE);
                mediaHolder.imageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaHolder.imageView
                        .getLayoutParams();
                // Width is the screen less 20dp, and height keeps the picture's aspect ratio: with
                // screenWidth 1080 and density 3 the width is 1020, so an 800x600 picture gets
                // 1020/800*600 = 765 px. A zero entity.width makes the float division infinite,
                // which Math.round turns into Integer.MAX_VALUE.
                layoutParams.width = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 20);
                layoutParams.height = Math.round(layoutParams.width * 1.0f / entity.width
                        * entity.height);
                Logger.logInfo(TAG, "height = " + layoutParams.height + "    entity.width = " + entity.width);
                mediaHolder.imageView.setLayoutParams(layoutParams);
                // On Wi-Fi the larger rendition is preferred, and it falls back to the normal URL
                // when url_larger is null or empty; off Wi-Fi the normal URL is always used.
                String url = LandaRioApplication.isWifi ? entity.url_larger : entity.url;
                if (TextUtils.isEmpty(url)) {
                    url = entity.url;
                }
                ImageLoaderFactory.getInstance().displayImage(mediaHolder.imageView, url,
                        ImageLoaderWrapper.DisplayOption.createDefault());

                mediaHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != imageClickListener) {
                            // The position passed is the adapter row, not an index into a picture
                            // list; the host has to map it back to its data.
                            imageClickListener.onImageClick(mediaHolder.imageView, position);
                        }

                    }
                });
            } else if (entity != null && "video".equals(entity.type)) {
                mediaHolder.imageView.setVisibility(View.GONE);
                mediaHolder.videoLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaHolder.videoLayout
                        .getLayoutParams();
                // The video area is a square of screen width less 20dp with a 10dp left margin,
                // e.g. 1020 x 1020 px at 1080 px width and density 3.
                layoutParams.width = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 20);
                layoutParams.height = layoutParams.width;
                layoutParams.leftMargin = Math.round(LandaRioApplication.density * 10);
                mediaHolder.videoLayout.setLayoutParams(layoutParams);
                // The picture's url serves as the video's cover still; the playable file is
                // entity.videourl.
                ImageLoaderFactory.getInstance().displayImage(mediaHolder.videoCoverImage, entity.url,
                        ImageLoaderWrapper.DisplayOption.createDefault());
                mediaHolder.videoView.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The inline preview always plays silently on a loop; the full-screen
                        // preview opened by tapping the area is a separate activity.
                        mp.setVolume(0, 0);
                        mp.setLooping(true);
                    }
                });

                mediaHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives a VideoBean with the remote video URL and the cover
                        // URL as its surface.
                        Intent intent = new Intent(mContext, VideoPreviewActivity.class);
                        VideoBean bean = new VideoBean();
                        bean.url = entity.videourl;
                        bean.surface = entity.url;
                        intent.putExtra("video", bean);
                        mContext.startActivity(intent);
                    }
                });

                mediaHolder.playImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the controller already has a cached file for the URL, playback starts
                        // from it immediately. Otherwise a download starts and playback begins in
                        // onComplete. The play button is hidden before either path starts.
                        String localPath = getVideoController().getCachedPath(entity.videourl);
                        mediaHolder.playImage.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(localPath)) {
                            mediaHolder.videoView.setVideoSource(localPath);
                            mediaHolder.videoView.start();
                            // The cover is hidden 300 ms after start, so it stays over the video
                            // view while playback begins.
                            mediaHolder.videoCoverImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaHolder.videoCoverImage.setVisibility(View.GONE);
                                }
                            }, 300);


                        } else {
                            getVideoController().download(entity.videourl, new FileLoaderCallBack() {
                                @Override
                                public void onProgress(int rate) {
                                    if (mediaHolder.progressView != null) {
                                        final int progress = rate;
                                        // post runs the progress update on the view's UI thread no
                                        // matter which thread calls onProgress.
                                        mediaHolder.progressView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mediaHolder.progressView.setVisibility(View.VISIBLE);
                                                mediaHolder.progressView.setLoadProgress(progress);
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onComplete(String filePath) {
                                    mediaHolder.progressView.setVisibility(View.GONE);
                                    // Playback only starts when the controller reports a non-empty
                                    // file path; otherwise the cover stays visible and the play
                                    // button remains hidden.
                                    if (mediaHolder.videoView != null && !TextUtils.isEmpty(filePath)) {
                                        mediaHolder.videoView.setVideoSource(filePath);
                                        mediaHolder.videoView.start();
                                        mediaHolder.videoCoverImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mediaHolder.videoCoverImage.setVisibility(View.GONE);
                                            }
                                        }, 300);
                                    }

                                }
                            });
                        }

                    }
                });

                // Each bind decides whether to auto-play: off Wi-Fi with no cached file the user
                // must tap the play button. On Wi-Fi or with a cached file, performClick runs the
                // same play handler at once, so either starts from the cache or downloads. Because
                // this runs on every bind, re-binding the row starts the handler again.
                String path = getVideoController().getCachedPath(entity.videourl);
                Logger.logInfo("path -----> " + path);

                mediaHolder.videoCoverImage.setVisibility(View.VISIBLE);
                if (!LandaRioApplication.isWifi && TextUtils.isEmpty(path)) {
                    mediaHolder.playImage.setVisibility(View.VISIBLE);
                } else {
                    mediaHolder.progressView.setVisibility(View.GONE);
                    mediaHolder.playImage.performClick();
                }
            }
        }
    }

    /**
     * Fetches the controller that both cache lookups and downloads go through, passing the
     * application context instead of mContext.
     */
    private VideoContraller getVideoController() {
        return LandaRioApplication.getVideoController(mContext.getApplicationContext());
    }

    public OnImageClickListener getOnImageClickListener() {
        return imageClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Fills the body: an optional source line, the topic text and an optional list of mentioned
     * users, each with its own tap handling.
     */
    private void bindContent(final ContentHolder contentHolder, int position) {
        Class clazz = TopicContentFloor.class;
        final LayoutInfo layoutInfo = mList.get(position);
        if (clazz.isInstance(layoutInfo.bean)) {
            final TopicContentFloor topicContentFloor = (TopicContentFloor) layoutInfo.bean;
            final TopicBean topic = topicContentFloor.topic;
            // The source line needs a non-null topic whose type is not 2 and a named midier; any
            // other case hides it.
            if (topic != null && topic.type != 2 && topic.midier != null
                    && !TextUtils.isEmpty(topic.midier.name)) {
                contentHolder.midierLayout.setVisibility(View.VISIBLE);
                contentHolder.midierText.setText(topic.midier.name);

                contentHolder.midierText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The midier URL is handed to TransferHelper, which decides where the tap
                        // leads.
                        TransferHelper.transfer(mContext, topic.midier.url);
                    }
                });
            } else {
                contentHolder.midierLayout.setVisibility(View.GONE);
            }
            // Whether the body is shown depends on topicContentFloor.content, but the link branch
            // below builds its text from topic.content, a different field.
            if (!TextUtils.isEmpty(topicContentFloor.content)) {

                if (topicContentFloor.topic != null
                        && topicContentFloor.topic.addlink != null) {

                    // Layout of this string: index 0 is a space replaced by the link icon, then
                    // the addlink text, then a space, then the topic content. For example, with
                    // addlink text "abc", the icon covers [0,1), the link span covers [1,4), and
                    // the content span starts at 5.
                    SpannableString addlink_spannableString = new SpannableString(" "
                            + topicContentFloor.topic.addlink.text + " " + topicContentFloor.topic.content);

                    // The link icon is decoded from resources on every bind of this row.
                    Bitmap img = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.ic_link);

                    BitmapDrawable img_drawable = null;
                    img_drawable = new BitmapDrawable(mContext.getResources(), img);
                    if (img_drawable != null) {
                        // A 14dp square, e.g. 42 px at density 3, gives the icon drawable the
                        // bounds the span draws it with.
                        int img_size = Math.round(14 * LandaRioApplication.density);
                        img_drawable.setBounds(0, 0, img_size, img_size);
                    }
                    addlink_spannableString.setSpan(new WwmImageSpan(img_drawable,
                            2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // The link text is coloured and clickable; the link string passed to
                    // onLinkClick is ignored and the topic's addlink.url is opened through
                    // TransferHelper instead.
                    CommentClickSpan addlinkClickSpan = new CommentClickSpan(
                            topicContentFloor.topic.addlink.text, "#2696ff");
                    addlink_spannableString.setSpan(
                            addlinkClickSpan,
                            1,
                            1 + topicContentFloor.topic.addlink.text.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    addlinkClickSpan.setHyperLinkClick(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String link) {
                            TransferHelper.transfer(mContext, topicContentFloor.topic.addlink.url);
                        }
                    });

                    // The content part is also clickable: type 2 opens RecordDetailActivity with
                    // the title, and type 1 or any other type opens TopicDetailActivity. Every
                    // case passes the topic id as "tid".
                    CommentClickSpan contentClickSpan = new CommentClickSpan(
                            topicContentFloor.topic.content, "#323232");
                    contentClickSpan.setHyperLinkClick(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String link) {
                            Intent intent = new Intent();
                            if (1 == topicContentFloor.topic.type) {
                                intent.setClass(mContext, TopicDetailActivity.class);
                            } else if (2 == topicContentFloor.topic.type) {
                                intent.setClass(mContext, RecordDetailActivity.class);
                                intent.putExtra("title", topicContentFloor.topic.title);
                            } else {
                                intent.setClass(mContext, TopicDetailActivity.class);
                            }

                            intent.putExtra("tid", topicContentFloor.topic.tid);
                            mContext.startActivity(intent);
                        }
                    });
                    // The span starts after the leading icon character, the link text and one
                    // separating space: with addlink text "abc" and content "hello" it covers
                    // [5,10).
                    addlink_spannableString.setSpan(
                            contentClickSpan,
                            2 + topicContentFloor.topic.addlink.text.length(),
                            2 + topicContentFloor.topic.addlink.text.length()
                                    + topicContentFloor.topic.content.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Emotion images are applied to the same spannable after the click spans, so
                    // they are laid over text that already carries them.
                    EmotionHelper.applySpannableEmotions(mContext, addlink_spannableString, false,
                            Math.round(14 * LandaRioApplication.density));

                    contentHolder.contentText.setText(addlink_spannableString);
                    // LinkMovementMethod is what routes taps on the text to its click spans;
                    // without it neither the link nor the content span would react.
                    contentHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    // Consuming the long press stops the link-enabled TextView from running its
                    // default long-press handling.
                    contentHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });

                } else {
                    // Without a link, the floor's own content is shown with emotion images only
                    // and carries no click spans.
                    contentHolder.contentText
                            .setText(EmotionHelper.applyEmotionSpan(mContext, topicContentFloor.content, false,
                                    Math.round(14 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_CENTER));
                }

                contentHolder.contentText.setVisibility(View.VISIBLE);
            } else {
                contentHolder.contentText.setVisibility(View.GONE);
            }

            // 10dp of horizontal padding around the mention line, also used as top padding when no
            // body text sits above it.
            final int mentionPadding = Math.round(10 * LandaRioApplication.density);
            if (!Tools.isListEmpty(topicContentFloor.mention)) {

                contentHolder.inviteLayout.setVisibility(View.VISIBLE);

                int size = topicContentFloor.mention.size();
                // Usernames are joined with "、"; whether a separator follows depends only on the
                // index, so a null entry is skipped but the separator before it stays. For [A, B,
                // null] the text is "A、B、".
                StringBuilder builder = new StringBuilder();
                MentionBean bean;
                for (int i = 0; i < size; i++) {
                    bean = topicContentFloor.mention.get(i);
                    if (bean != null) {
                        builder.append(bean.username);
                        if (i < size - 1) {
                            builder.append("、");
                        }
                    }

                }

                SpannableString spannableString = new SpannableString(builder.toString());
                int spanStart = 0;
                String metionUsername;
                CommentClickSpan clickSpan;
                // This second pass repeats the same join rule so each span lines up with the text
                // built above. Every span covers a name plus its trailing separator; for "Ann、Bo"
                // the spans are [0,4) for "Ann、" and [4,6) for "Bo".
                for (int i = 0; i < size; i++) {
                    bean = topicContentFloor.mention.get(i);
                    if (bean == null) {
                        continue;
                    }
                    metionUsername = bean.username;
                    if (i < size - 1) {
                        metionUsername = metionUsername + "、";
                    }

                    clickSpan = new CommentClickSpan(metionUsername, "#787878");
                    spannableString.setSpan(clickSpan, spanStart, spanStart + metionUsername.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStart += metionUsername.length();
                    // A final copy lets each click handler open the profile of its own mention
                    // rather than the last one the loop saw.
                    final MentionBean mention = bean;
                    clickSpan.setHyperLinkClick(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String link) {
                            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", mention.uid);
                            mContext.startActivity(intent);
                        }
                    });
                }

                contentHolder.inviteNamesText.setText(spannableString);
                contentHolder.inviteNamesText.setMovementMethod(LinkMovementMethod.getInstance());
                contentHolder.inviteNamesText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                // With no body text above, the mention line also gets top padding so it does not
                // touch the header.
                if (!TextUtils.isEmpty(topicContentFloor.content)) {
                    contentHolder.inviteLayout.setPadding(mentionPadding, 0, mentionPadding, 0);
                } else {
                    contentHolder.inviteLayout.setPadding(mentionPadding, mentionPadding, mentionPadding, 0);
                }

            } else {
                contentHolder.inviteLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Only topics of type 3 with a non-empty vote list get vote rows; they are removed and one row
     * per option is inflated on every bind before bindVoteItems fills them.
     */
    private void bindVoteList(PraiseHolder praiseHolder, PraiseFloor floor) {
        TopicBean topicBean = floor.topic;
        ArrayList<VoteBean> vote = topicBean.vote;
        if (3 == topicBean.type && !Tools.isListEmpty(vote)) {
            praiseHolder.voteLayout.setVisibility(View.VISIBLE);
            praiseHolder.voteLayout.removeAllViews();

            int size = vote.size();
            for (int i = 0; i < size; i++) {
                View childView = View.inflate(mContext, R.layout.vote_item_layout, null);
                praiseHolder.voteLayout.addView(childView);
            }

            bindVoteItems(praiseHolder, floor);
        } else {
            praiseHolder.voteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loops over voteLayout's child count, which bindVoteList has just made equal to vote.size();
     * colors[i] is read for each child, so the colour array must be at least as long as the vote
     * list.
     */
    private void bindVoteItems(final PraiseHolder praiseHolder, final PraiseFloor floor) {
        final TopicBean topic = floor.topic;
        ArrayList<VoteBean> vote = topic.vote;
        int size = praiseHolder.voteLayout.getChildCount();
        View childView;
        LinearLayout bgLayout;
        TextView nameText;
        TextView percentText;
        View lineView;
        final int[] colors = VoteColorUtils.getVoteColors(topic);
        for (int i = 0; i < size; i++) {
            final VoteBean voteBean = vote.get(i);
            childView = praiseHolder.voteLayout.getChildAt(i);
            bgLayout = (LinearLayout) childView.findViewById(R.id.vote_item_bg_layout);
            final HorizontalColorProgressBar progressBar = (HorizontalColorProgressBar) childView.findViewById(R.id.vote_item_progress_bar);
            nameText = (TextView) childView.findViewById(R.id.vote_item_name_text);
            percentText = (TextView) childView.findViewById(R.id.vote_item_percent_text);
            lineView = childView.findViewById(R.id.vote_item_line_view);

            bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options react to taps only while topic.ifup is false; once it is true the
                    // results are shown and taps do nothing.
                    if (!topic.ifup) {
                        voteTopic(praiseHolder, voteBean, floor);
                    }
                }
            });

            nameText.setText(voteBean.content);
            nameText.setSelected(voteBean.selected);
            nameText.getPaint().setFakeBoldText(voteBean.selected);

            if (topic.ifup) {
                percentText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressBar
                        .getLayoutParams();
                // Set to the full screen width so the bar spans the whole option row once results
                // are shown.
                layoutParams.width = LandaRioApplication.screenWidth;
                progressBar.setLayoutParams(layoutParams);
                // The percent is a fraction truncated to a whole number, so 0.456 shows as "45%".
                percentText.setText((int) (voteBean.percent * 100) + "%");

                percentText.setSelected(voteBean.selected);

                nameText.getPaint().setFakeBoldText(voteBean.selected);

                progressBar.setProgressColor(colors[i]);
                // Each bind resets the bar to 0 and, for a non-zero share, animates it up 150 ms
                // later over 300 ms, so the results grow in after every re-bind.
                progressBar.updateProgress(0);
                if (voteBean.percent > 0) {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation animation = progressBar.getAnimation();
                            if (animation != null) {
                                animation.cancel();
                            }
                            animateProgress(progressBar, null, voteBean.percent, 300);
                        }
                    }, 150);
                }

            } else {
                progressBar.updateProgress(0);
                percentText.setVisibility(View.GONE);
            }

            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the bar's "progress" property to targetProgress. With a single value,
     * ObjectAnimator reads the starting value through the property's getter. The update listener
     * pushes each intermediate value into updateProgress, and onAnimationEnd sets the exact target
     * so the bar ends on it.
     */
    private void animateProgress(final HorizontalColorProgressBar progressBar,
                                 Animator.AnimatorListener animatorListener, final float targetProgress, final int duration) {
        if (progressBar != null) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "progress", targetProgress);
            anim.setDuration(duration);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.updateProgress(targetProgress);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });

            // An extra listener is optional; the only caller in this adapter passes null.
            if (animatorListener != null) {
                anim.addListener(animatorListener);
            }

            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();

                    progressBar.updateProgress(value);
                }
            });

            anim.start();
        }
    }

    /**
     * Sends the chosen option's tid and vid. On a "200" response with a non-empty list, it
     * replaces the topic's votes with the returned ones, sets ifup so further taps are ignored,
     * notifies voteItemClickListener and re-binds the whole list, which shows percentages with the
     * animation. Any other response changes nothing.
     */
    private void voteTopic(final PraiseHolder praiseHolder, VoteBean voteBean,
                           final PraiseFloor viewFloor) {
        TopicVoteTask voteTask = new TopicVoteTask(mContext) {
            @Override
            protected void onSuccess(VoteEntity object) {
                handleVote((VoteEntity) object);
            }

            @Override
            protected String getGroup() {
                // Unlike the follow and praise tasks, this one is grouped under TopicListAdapter's
                // simple name, not the host context's class name.
                return TopicListAdapter.class.getSimpleName();
            }

            protected void handleVote(VoteEntity entity) {
                if (entity != null && "200".equals(entity.code) && !Tools.isListEmpty(entity.list)) {
                    viewFloor.topic.vote = entity.list;
                    viewFloor.topic.ifup = true;

                    if (voteItemClickListener != null) {
                        voteItemClickListener.onVoteChanged();
                    }
                    notifyDataSetChanged();
                }
            }
        };
        voteTask.tid = voteBean.tid;
        voteTask.vid = voteBean.vid;
        voteTask.excuteNormalRequest(1,
                VoteEntity.class);
    }

    /**
     * Told after a successful vote, before the list is re-bound.
     */
    VoteItemClickListener voteItemClickListener;

    public void setVoteItemClickListener(VoteItemClickListener voteItemClickListener) {
        this.voteItemClickListener = voteItemClickListener;
    }

    /**
     * Fills the praise/comment/share bar, the vote options and a row of praising users' avatars
     * with an optional total count. Floor type 3 hides the praise control and shows the bar and
     * the avatar row only after ifup is set.
     */
    private void bindPraise(final PraiseHolder praiseHolder, int position) {
        Class floorClazz = PraiseFloor.class;
        LayoutInfo layoutInfo = mList.get(position);
        if (floorClazz.isInstance(layoutInfo.bean)) {
            PraiseFloor floor = (PraiseFloor) layoutInfo.bean;
            TopicBean topicBean = floor.topic;

            // The listener is only installed when set, and the floor is stored as the view's tag.
            if (praiseCommentShareClickListener != null) {
                praiseHolder.praiseCommentShareView.setClickListener(praiseCommentShareClickListener);
            }

            praiseHolder.praiseCommentShareView
                    .setCounts(topicBean.ifup, topicBean.ups, topicBean.comments);

            praiseHolder.praiseCommentShareView.setTag(floor);

            // Floor type 3 hides the top line and the praise control; the bar and its share line
            // appear only once ifup is true.
            if (floor.type == 3) {
                praiseHolder.topLine.setVisibility(View.GONE);
                praiseHolder.praiseCommentShareView.setPraiseVisible(false);
                praiseHolder.praiseCommentShareView.setVisibility(floor.topic.ifup ? View.VISIBLE : View.GONE);
                praiseHolder.shareLine.setVisibility(floor.topic.ifup ? View.VISIBLE : View.GONE);
                praiseHolder.contentLayout.setVisibility(View.GONE);
            } else {
                praiseHolder.topLine.setVisibility(View.VISIBLE);
                praiseHolder.praiseCommentShareView.setPraiseVisible(true);
                praiseHolder.contentLayout.setVisibility(View.VISIBLE);
            }

            bindVoteList(praiseHolder, floor);

            // For floor type 3 the avatar area is 50dp high once ifup is true, otherwise 0, and it
            // is visible only when there are praising users as well.
            if (3 == floor.type) {
                praiseHolder.contentLayout.setVisibility((floor.topic.ifup && !Tools.isListEmpty(topicBean.up_list)) ? View.VISIBLE
                        : View.GONE);

                int listHeight = 0;
                if (floor.topic.ifup) {
                    listHeight = Math.round(50 * LandaRioApplication.density);
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) praiseHolder.contentLayout
                        .getLayoutParams();
                layoutParams.height = listHeight;
                praiseHolder.contentLayout.setLayoutParams(layoutParams);
            } else {
                praiseHolder.contentLayout.setVisibility(Tools.isListEmpty(topicBean.up_list) ? View.GONE
                        : View.VISIBLE);
            }

            // Shows floor.ups, a count separate from topic.ups that was passed to setCounts above.
            praiseHolder.praiseNumText.setText(floor.ups + "");
            if (!Tools.isListEmpty(floor.topic.up_list)) {
                int cellCount = topicBean.up_list.size();

                ViewGroup.LayoutParams layoutParams = praiseHolder.praiseNumText
                        .getLayoutParams();
                // The count label's base width grows with the number: 25dp up to 100, 42dp up to
                // 1000, 53dp above.
                if (floor.ups > 1000) {
                    layoutParams.width = Math.round(53 * LandaRioApplication.density);
                } else if (floor.ups > 100) {
                    layoutParams.width = Math.round(42 * LandaRioApplication.density);
                } else {
                    layoutParams.width = Math.round(25 * LandaRioApplication.density);
                }

                // Avatar cells take 35dp each (10dp margin plus 25dp width). The space left after
                // whole cells fit beside the label and 20dp of padding is added to the label so
                // the row fills the screen exactly. With screen 1080, density 3 and ups 500: base
                // 126, (1080-126-60) % 105 = 54, width 180 px.
                layoutParams.width = (LandaRioApplication.screenWidth - layoutParams.width - Math
                        .round(20 * LandaRioApplication.density))
                        % Math.round(35 * LandaRioApplication.density) + layoutParams.width;

                praiseHolder.praiseNumText.setLayoutParams(layoutParams);

                // At most nine avatars are shown, and the count label appears, clickable, only
                // when there are nine or more.
                if (cellCount >= 9) {
                    cellCount = 9;
                    praiseHolder.praiseNumText.setVisibility(View.VISIBLE);
                    praiseHolder.praiseNumText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != praiseNumClickListener) {
                                praiseNumClickListener.onPraiseNumClick();
                            }
                        }
                    });

                } else {
                    praiseHolder.praiseNumText.setVisibility(View.GONE);
                }

                // Existing avatar views are reused and the grid is only grown or shrunk to
                // cellCount. Shrinking removes from the end: with 9 children and 4 needed, indices
                // 8, 7, 6, 5 and 4 go.
                int head_count = praiseHolder.headImageLayout.getChildCount();
                if (cellCount > head_count) {
                    View head_item_view;
                    GridLayout.LayoutParams params;
                    int count = cellCount - head_count;
                    for (int i = 0; i < count; i++) {
                        head_item_view = View.inflate(mContext,
                                R.layout.wenwan_topic_praise_head_image, null);
                        praiseHolder.headImageLayout.addView(head_item_view);
                        params = (GridLayout.LayoutParams) head_item_view.getLayoutParams();
                        params.leftMargin = Math.round(10 * LandaRioApplication.density);
                        params.rightMargin = 0;
                        params.height = Math.round(25 * LandaRioApplication.density);
                        params.width = Math.round(25 * LandaRioApplication.density);
                        head_item_view.setLayoutParams(params);

                    }
                } else if (cellCount < head_count) {
                    int count = head_count - cellCount;
                    for (int i = 1; i <= count; i++) {
                        praiseHolder.headImageLayout.removeViewAt(head_count - i);
                    }
                }

                for (int i = 0; i < cellCount; i++) {
                    final PraiseEntity entity = floor.topic.up_list.get(i);
                    // Each child is cast to CircleImageView, so the root of
                    // wenwan_topic_praise_head_image must be one.
                    final CircleImageView img = (CircleImageView) praiseHolder.headImageLayout.getChildAt(i);
                    ImageLoaderFactory.getInstance().displayImage(img, entity.avatar,
                            ImageLoaderWrapper.DisplayOption.createUserHead());
                    // The user id is stored as the avatar's tag; the click handler itself uses the
                    // captured entity.
                    img.setTag(entity.uid);
                    img.requestFocus();
                    img.setEnabled(true);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!LandaRioApplication.uid.equals(entity.uid)) {
                                Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", entity.uid);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Fills the comment header: count, empty-state height and the time-sort toggle.
     */
    private void bindCommentHead(final CommentHeadHolder viewHolder, int position) {
        Class clazz = CommentsHeadFloor.class;
        LayoutInfo layoutInfo = mList.get(position);
        if (clazz.isInstance(layoutInfo.bean)) {
            final CommentsHeadFloor headFloor = (CommentsHeadFloor) layoutInfo.bean;
            // Only type 3 topics change the header's visibility, showing it once ifup is true; for
            // other types this method leaves it as it was.
            if (headFloor.topic.type == 3) {
                viewHolder.headLayout.setVisibility(headFloor.topic.ifup ? View.VISIBLE : View.GONE);
            }

            viewHolder.countText
                    .setText(mContext.getString(R.string.comments_count, headFloor.topic.comments + ""));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.emptyText
                    .getLayoutParams();
            // The empty-state text is collapsed to height 0 when comments exist; when there are
            // none its height is not changed here.
            if (headFloor.topic.comments > 0) {
                layoutParams.height = 0;
            }

            // Remembers the most recently bound header label so toggleTimeSort can flip it from
            // outside.
            timeSortText = viewHolder.timeText;

            viewHolder.timeText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unselected shows time_down and selected shows time_up; the label flips
                    // before the listener runs, so the listener sees the new state.
                    viewHolder.timeText.setSelected(!viewHolder.timeText.isSelected());

                    viewHolder.timeText.setText(!viewHolder.timeText.isSelected() ? mContext
                            .getString(R.string.time_down) : mContext.getString(R.string.time_up));
                    if (null != commentTimeSortListener) {
                        commentTimeSortListener.onTimeSortChanged();
                    }
                }
            });
            viewHolder.emptyText.setLayoutParams(layoutParams);

        }
    }

    /**
     * Fills one comment row: avatar, name, time, text with an optional clickable reply prefix,
     * nested replies, a first picture and a praise toggle that updates the model and view before
     * sending its request.
     */
    private void bindComment(final CommentHolder viewHolder, int position, final View itemView) {
        Class clazz = CommentsFloor.class;
        LayoutInfo layoutInfo = mList.get(position);
        if (clazz.isInstance(layoutInfo.bean)) {
            final CommentsFloor commentsFloor = (CommentsFloor) layoutInfo.bean;
            // A comment floor with a null comment leaves the row as it was inflated or recycled.
            if (commentsFloor.comment != null) {

                // 单条评论点击事件
                itemView.setClickable(true);
                // The click handler passes null as the third argument, which the nested reply rows
                // can fill with a reply of their own.
                itemView.requestFocus();
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentOnClickListener != null) {
                            commentOnClickListener.onCommentClick(itemView,
                                    commentsFloor.comment, null);
                        }
                    }
                });

                String avatar = commentsFloor.comment.avatar;
                String avatar_corner_url = commentsFloor.comment.avatar_corner;
                String honor_image_url = commentsFloor.comment.honor != null ? commentsFloor.comment.honor.honor_image : "";

                viewHolder.headView.setHeadImage(avatar, honor_image_url, "", avatar_corner_url);

                // The long press is consumed even when no listener is set, so the row never falls
                // through to a plain click.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (commentOnClickListener != null) {
                            commentOnClickListener.onCommentLongClick(v, commentsFloor.comment,
                                    null);
                        }
                        return true;
                    }
                });
                viewHolder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LandaRioApplication.uid.equals(commentsFloor.comment.uid)) {
                            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", commentsFloor.comment.uid);
                            mContext.startActivity(intent);
                        }
                    }
                });
                // 用户名
                viewHolder.nameText.setText(commentsFloor.comment.username);
                // 评论时间
                viewHolder.timeText.setText(commentsFloor.comment.time + "");

                // Visibility depends only on content, so a reply with empty content hides the line
                // together with its reply prefix.
                viewHolder.contentText
                        .setVisibility(TextUtils.isEmpty(commentsFloor.comment.content) ? View.GONE : View.VISIBLE);

                // 评论内容，回复谁
                String reUserNameText = "";
                if (!TextUtils.isEmpty(commentsFloor.comment.reusername)) {
                    // The prefix is "回复", the replied user's name and a full-width colon; for
                    // reusername "Bo" it is 5 characters long and the click span covers [0,5).
                    reUserNameText = "回复" + commentsFloor.comment.reusername + "：";
                }
                String contentText = reUserNameText + commentsFloor.comment.content;
                if (!TextUtils.isEmpty(reUserNameText)) {
                    SpannableString spannableString = new SpannableString(
                            contentText);
                    int len = reUserNameText.length();
                    CommentClickSpan clickSpan = new CommentClickSpan(
                            reUserNameText, "#323232");
                    spannableString.setSpan(clickSpan, 0, len,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    clickSpan.setHyperLinkClick(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String link) {
                            // Tapping the prefix opens the replied user's profile, except when
                            // that user is the signed-in one.
                            if (!LandaRioApplication.uid.equals(commentsFloor.comment.reuid)) {
                                Intent intent = new Intent(mContext,
                                        BrowseUserInfoActivity.class);
                                intent.putExtra("uid", commentsFloor.comment.reuid);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    EmotionHelper.applySpannableEmotions(mContext, spannableString,
                                    false, Math.round(14
                                            * LandaRioApplication.density));
                    viewHolder.contentText.setText(spannableString);

                    viewHolder.contentText
                            .setMovementMethod(LinkMovementMethod
                                    .getInstance());
                    viewHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
                } else {
                    // Without a reply prefix there are no click spans, and emotions are aligned to
                    // the baseline rather than centred as in the topic body.
                    viewHolder.contentText.setText(EmotionHelper.applyEmotionSpan(mContext, contentText,
                            false, Math.round(14
                                    * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                }

                // An existing child adapter is cast to CommentItemAdapter and reused; it gets this
                // adapter's comment listener and the parent comment before the reply list, so
                // nested replies report clicks to the same host.
                if (!Tools.isListEmpty(commentsFloor.comment.conv_list)) {
                    viewHolder.childListView.setVisibility(View.VISIBLE);
                    CommentItemAdapter commentItemAdapter;
                    if (viewHolder.childListView.getAdapter() != null) {
                        commentItemAdapter = (CommentItemAdapter) viewHolder.childListView.getAdapter();
                    } else {
                        commentItemAdapter = new CommentItemAdapter(mContext);
                        viewHolder.childListView.setAdapter(commentItemAdapter);
                    }
                    commentItemAdapter
                            .setCommentOnClickListener(commentOnClickListener);
                    commentItemAdapter
                            .setParentComment(commentsFloor.comment);
                    commentItemAdapter
                            .setList(commentsFloor.comment.conv_list);
                } else {

                    // 回复列表为空时，需要把adapter释放掉
                    if (viewHolder.childListView.getAdapter() != null) {
                        ((CommentItemAdapter) viewHolder.childListView.getAdapter()).clearList();
                    }
                    viewHolder.childListView.setVisibility(View.GONE);
                }

                // praiseCountText and praiseText are bound to the same view id, so both writes
                // land on one TextView.
                viewHolder.praiseCountText.setText(commentsFloor.comment.ups + "");
                final ArrayList<PictureEntity> pics = commentsFloor.comment.pics;
                // Only the first picture is shown as a thumbnail, but a tap passes the whole list
                // to the image browser.
                if (!Tools.isListEmpty(pics)) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    viewHolder.image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    BrowseImageActivity.class);
                            intent.putExtra("browse_image_list",
                                    pics);
                            mContext.startActivity(intent);
                        }
                    });
                    ImageLoaderFactory.getInstance().displayImage(viewHolder.image,
                            pics.get(0).url,
                            ImageLoaderWrapper.DisplayOption.createDefault());
                } else {
                    viewHolder.image.setVisibility(View.GONE);
                }

                viewHolder.praiseText.requestFocus();
                viewHolder.praiseText.setClickable(true);
                viewHolder.praiseText.setSelected(commentsFloor.comment.ifup);
                viewHolder.praiseText.setText(commentsFloor.comment.ups + "");
                // The toggle updates the model and the view first and then sends the request.
                // Un-praising never drops the count below 0: at ups 0 it stays 0 while ifup
                // becomes false.
                viewHolder.praiseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!commentsFloor.comment.ifup) {
                            AnimationUtil.playPraiseAnimation(
                                    viewHolder.praiseText);
                            commentsFloor.comment.ifup = true;
                            commentsFloor.comment.ups += 1;
                        } else {
                            commentsFloor.comment.ifup = false;
                            if (commentsFloor.comment.ups > 0) {
                                commentsFloor.comment.ups -= 1;
                            }
                        }
                        viewHolder.praiseText
                                .setSelected(commentsFloor.comment.ifup);
                        viewHolder.praiseText
                                .setText(commentsFloor.comment.ups + "");

                        CommentPraiseTask commentPraiseTask = new CommentPraiseTask(
                                mContext) {
                            @Override
                            protected void onSuccess(BaseEntity object) {
                                handlePraise((BaseEntity) object);
                            }

                            @Override
                            protected String getGroup() {
                                return mContext.getClass().getSimpleName();
                            }

                            // A response with a non-200 code reverses whatever the current state
                            // is and shows the server message; a null entity or a "200" keeps the
                            // change. For example: 5 praises, tap to praise gives ifup true and 6,
                            // and a failure response brings it back to false and 5.
                            protected void handlePraise(BaseEntity entity) {
                                if (entity != null
                                        && !"200".equals(entity.code)) {
                                    // roll back the optimistic toggle
                                    if (commentsFloor.comment.ifup) {
                                        commentsFloor.comment.ifup = false;
                                        if (commentsFloor.comment.ups > 0) {
                                            commentsFloor.comment.ups -= 1;
                                        }
                                    } else {
                                        commentsFloor.comment.ifup = true;
                                        commentsFloor.comment.ups += 1;
                                    }

                                    viewHolder.praiseText
                                            .setSelected(commentsFloor.comment.ifup);
                                    viewHolder.praiseText
                                            .setText(commentsFloor.comment.ups
                                                    + "");
                                    CommonUtility.showToast(mContext,
                                            entity.message);
                                }
                            }

                            @Override
                            protected void onError(JSONObject json) {
                                // An error reverses the toggle the same way as a failed response
                                // but shows no message of its own beyond what super.onError does.
                                super.onError(json);
                                // roll back the optimistic toggle
                                if (commentsFloor.comment.ifup) {
                                    commentsFloor.comment.ifup = false;
                                    if (commentsFloor.comment.ups > 0) {
                                        commentsFloor.comment.ups -= 1;
                                    }
                                } else {
                                    commentsFloor.comment.ifup = true;
                                    commentsFloor.comment.ups += 1;
                                }

                                viewHolder.praiseText
                                        .setSelected(commentsFloor.comment.ifup);
                                viewHolder.praiseText
                                        .setText(commentsFloor.comment.ups + "");

                            }
                        };
                        commentPraiseTask.setShowLoading(false);
                        // Only the comment id is sent; the same task is used for both praising and
                        // un-praising.
                        commentPraiseTask.cid = commentsFloor.comment.cid;
                        commentPraiseTask.excuteNormalRequest(
                                1,
                                BaseEntity.class);
                    }
                });
            }
        }
    }

    public com.landario.app.interf.CommentOnClickListener getCommentOnClickListener() {
        return commentOnClickListener;
    }

    public void setCommentOnClickListener(
            com.landario.app.interf.CommentOnClickListener commentOnClickListener) {
        this.commentOnClickListener = commentOnClickListener;
    }


    /**
     * Shared with every nested CommentItemAdapter, so one listener receives clicks from comments
     * and their replies.
     */
    private com.landario.app.interf.CommentOnClickListener commentOnClickListener;

    public void setPraiseCommentShareClickListener(
            PraiseCommentShareClickListener praiseCommentShareClickListener) {
        this.praiseCommentShareClickListener = praiseCommentShareClickListener;
    }

    /**
     * Installed on each praise bar during bind; setting it later only affects rows bound after
     * that.
     */
    PraiseCommentShareClickListener praiseCommentShareClickListener;

    /**
     * Views of the poster header; followLayout is the container in which followUser finds both
     * follow labels again.
     */
    class UsrHeadHolder {
        HeadView headView;
        TextView nameText;
        TextView timeText;
        TextView levelText;
        TextView focusText;
        TextView focusedText;
        RelativeLayout followLayout;
        TextView locationText;
    }

    /**
     * Views of the media row; the still image and the video area are alternatives, and bindMedia
     * shows one and hides the other.
     */
    class MediaHolder {
        View lineView;
        ImageView imageView;
        RelativeLayout videoLayout;
        FastVideoView videoView;
        ImageView videoCoverImage;
        VideoLoadProgress progressView;
        ImageView playImage;
    }

    class ContentHolder {
        LinearLayout midierLayout;
        TextView midierText;
        TextView contentText;
        LinearLayout inviteLayout;
        TextView inviteNamesText;
    }

    class CommentHeadHolder {
        LinearLayout headLayout;
        TextView countText;
        TextView emptyText;
        TextView timeText;
    }

    /**
     * Views of a comment row; praiseText and praiseCountText point to the same TextView.
     */
    class CommentHolder {
        HeadView headView;
        TextView praiseText;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        ImageView image;
        TextView praiseCountText;
        WWMListView childListView;
    }

    /**
     * Views of the praise/vote row; headImageLayout keeps its avatar children across binds and is
     * resized to fit the data.
     */
    class PraiseHolder {
        View topLine;
        RelativeLayout contentLayout;
        GridLayout headImageLayout;
        TextView praiseNumText;
        View shareLine;
        LinearLayout voteLayout;
        PraiseCommentShareView praiseCommentShareView;

        View bottomLine;
    }

    /**
     * Set by bindCommentHead; null until a comment header has been bound.
     */
    private TextView timeSortText;

    /**
     * Flips the header label exactly as a tap would, but without notifying
     * commentTimeSortListener, so the caller handles the re-sort itself. Does nothing before any
     * header is bound.
     */
    public void toggleTimeSort() {
        if (timeSortText != null) {
            timeSortText.setSelected(!timeSortText.isSelected());
            timeSortText.setText(!timeSortText.isSelected() ? mContext
                    .getString(R.string.time_down) : mContext.getString(R.string.time_up));
        }

    }

    /**
     * Receives the tapped ImageView and its adapter position.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    /**
     * Fired after the header label has already switched to its new sort direction.
     */
    public interface CommentTimeSortListener {
        void onTimeSortChanged();
    }

    /**
     * Fired once per successful vote, before notifyDataSetChanged.
     */
    public interface VoteItemClickListener {
        void onVoteChanged();
    }

}
