/*
 * Feeds a RecyclerView with a mixed list of pinned entries, profile intro rows and topic posts,
 * plus an empty-state header and a load-more footer. getContentItemViewType maps each content
 * object to type 11, 12 or 13, and onCreateContentItemViewHolder inflates the matching holder.
 * onBindContentItemViewHolder picks a bind method by holder class, and bindTopic runs a fixed
 * chain of sub-binders over one TopicHolder. Through ItemsProvider, a scroll-visibility helper
 * fetches holders with getListItem and calls TopicHolder's visibility callbacks, which drive each
 * row's video state. Listeners and flags are set through setters and read at bind or click time.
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
import com.landario.app.bean.CommentEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.OnTopicItemClickListener;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.ui.visibility.items.ListItem;
import com.landario.app.media.ui.visibility.scroll.ItemsProvider;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.modle.MidierTopBean;
import com.landario.app.midier.ui.activity.MidierInfoActivity;
import com.landario.app.utils.Tools;
import com.landario.app.utils.VoteColorUtils;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.app.widget.RoundTextView;
import com.landario.app.widget.TopicContentView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.holder.EmptyHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;
import com.yixia.camera.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.landario.app.utils.WwmImageSpan;

public class MidierAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> implements
    ItemsProvider {
  /**
   * Picks which timestamp bindUser shows: uptime when true, pubtime when false.
   */
  private boolean showUpTime = true;
  /**
   * Used only by getListItem to turn an adapter position into the holder currently laid out there.
   */
  private RecyclerView recyclerView;
  private OnTopicItemClickListener topicItemClickListener;
  private OnFocusClickListener focusClickListener;
  private OnVoteClickListener voteClickListener;
  private PraiseCommentShareClickListener praiseCommentShareClickListener;
  private LoadMoreView loadMoreView;
  private boolean showFromMidier;
  /**
   * Defaults to false. playVideo returns before setting any path unless this is true, so both
   * automatic and tap-started playback depend on it.
   */
  private boolean autoPlayVideo;

  public MidierAdapter(Context context, RecyclerView recyclerView, LoadMoreView loadMoreView) {
    super(context);
    this.recyclerView = recyclerView;
    this.loadMoreView = loadMoreView;
  }

  /**
   * Gives exactly one footer row when a LoadMoreView was passed in; otherwise the base adapter's
   * count applies.
   */
  @Override protected int getFooterItemCount() {
    return loadMoreView != null ? 1 : super.getFooterItemCount();
  }

  /**
   * Row for a pinned entry; its fields are bound by ButterKnife in the constructor.
   */
  class MidierTopictopHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.midier_topic_top_text) TextView topText;
    @Bind(R.id.midier_topic_top_line_view) View lineView;

    public MidierTopictopHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Row showing a profile's intro text; its field is bound in the constructor.
   */
  class MidierInfoHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.midier_info_desc_text) TextView descText;

    public MidierInfoHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * 话题H
   */
  class TopicHolder extends RecyclerView.ViewHolder implements ListItem {
    /**
     * Views are looked up once in the constructor. The sub-binders then toggle their visibility,
     * sizes and listeners on every bind, because a holder is reused for different topics.
     */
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
    LinearLayout fromMidierLayout;
    TextView midierFromText;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    View lineView;
    PraiseCommentScanView praiseCommentShareView;
    RelativeLayout videoParentLayout;
    RelativeLayout videoLayout;
    MediaVideoView videoView;
    ImageView videoImageView;
    VideoLoadProgress videoProgress;
    ImageView videoPlayImage;
    ImageView devoteImage;
    RoundTextView devotePostText;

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
      userNameText = (TextView) itemView.findViewById(R.id.topic_usr_name_text);
      userLevelText = (TextView) itemView.findViewById(R.id.topic_usr_level_text);
      focusText = (TextView) itemView.findViewById(R.id.topic_item_focus_text);
      locationText = (TextView) itemView.findViewById(R.id.topic_location_text);
      fromMidierLayout = (LinearLayout) itemView.findViewById(R.id.from_midier_layout);
      midierFromText = (TextView) itemView.findViewById(R.id.midier_from_text);
      image1 = (ImageView) itemView.findViewById(R.id.topic_item_1_image);
      image2 = (ImageView) itemView.findViewById(R.id.topic_item_2_image);
      image3 = (ImageView) itemView.findViewById(R.id.topic_item_3_image);
      lineView = itemView.findViewById(R.id.topic_line_view);
      praiseCommentShareView = (PraiseCommentScanView) itemView.findViewById(R.id.praise_comment_share_layout);
      videoParentLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_parent_layout);
      videoLayout = (RelativeLayout) itemView.findViewById(R.id.topic_item_video_layout);
      videoView = (MediaVideoView) itemView.findViewById(R.id.video_detail_item_view);
      videoImageView = (ImageView) itemView.findViewById(R.id.video_img_view);
      videoProgress = (VideoLoadProgress) itemView.findViewById(R.id.video_progress);
      videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_img);
      devoteImage = (ImageView) itemView.findViewById(R.id.devote_img);
      devotePostText = (RoundTextView) itemView.findViewById(R.id.devote_post_text);

    }

    /**
     * video data
     */
    PictureEntity currentVideoPicture;
    /**
     * playState decides whether playVideo actually starts playback. Only loadVideo sets
     * STATE_PLAYING; pauseVideo sets STATE_IDLE and onBecomeInvisible sets STATE_SCROLLED_AWAY.
     * For example, a tap right after bindVideo (state IDLE) sets the video path but does not start
     * it.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_SCROLLED_AWAY = 2;
    private int playState = STATE_IDLE;

    /**
     * bindVideo calls this first, so a reused holder stops the previous topic's video. Resetting
     * to idle also keeps a download that finishes later from starting playback.
     */
    public void pauseVideo() {

      playState = STATE_IDLE;

      videoView.pause();

    }

    /**
     * Plays only when the path is non-empty, the file exists and autoplay is on; otherwise nothing
     * changes. The path is set whenever those hold, but start runs only in STATE_PLAYING. The
     * cover image is hidden 250 ms after that point, even if start throws, because the exception
     * is caught and ignored.
     */
    public void playVideo(String path) {

      if (!TextUtils.isEmpty(path) && new File(path).exists()) {
        if (!autoPlayVideo) {
          return;
        }
        videoView.setVideoPath(path);
        if (playState == STATE_PLAYING) {

          videoImageView.postDelayed(new Runnable() {
            @Override public void run() {
              videoImageView.setVisibility(View.GONE);
            }
          }, 250);
          try {
            videoView.start();
          } catch (Exception e) {

          }
        }
      }
    }

    /**
     * Entry point when the row becomes visible. It first marks the row as playing and shows the
     * cover and play icon, then tries a cached file, then a download. An empty videourl returns at
     * once: the state stays PLAYING and the cover and icon remain.
     */
    public void loadVideo() {

      playState = STATE_PLAYING;

      videoImageView.setVisibility(View.VISIBLE);
      videoPlayImage.setVisibility(View.VISIBLE);

      String videourl;
      if (TextUtils.isEmpty(currentVideoPicture.videourl)) {
        return;
      } else {
        videourl = currentVideoPicture.videourl;
      }
      final String videoUrl = videourl;

      // An empty result means the file is not cached; the checks below rely on that.
      String localPath = getVideoContraller().getCachedPath(videoUrl);

      // Off WiFi only already cached files autoplay; uncached videos are not downloaded
      // here and the play icon stays.
      if (!LandaRioApplication.isWifi && TextUtils.isEmpty(localPath)) {
        return;
      }

      // From here on playback is expected, so the play icon is hidden before the cached file plays
      // or the download starts.
      videoPlayImage.setVisibility(View.GONE);

      if (!TextUtils.isEmpty(localPath)) {
        playVideo(localPath);
      } else {
        // 获取资源
        getVideoContraller().load(videoUrl, new FileLoaderCallBack() {

          // Updates are posted to the progress view so its visibility and value change on the UI
          // thread, whatever thread reports them.
          @Override public void onProgress(final int progress) {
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

          // An empty path leaves the cover up with no play icon. If the row scrolled away during
          // the download, playVideo only sets the path because the state is no longer PLAYING.
          @Override
          public void onComplete(String filePath) {
            videoProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(filePath)) {
              playVideo(filePath);
            }
          }
        });
      }
    }

    /**
     * Only rows whose video section is shown react; picture-only and text-only rows ignore
     * visibility changes.
     */
    @Override
    public void onBecomeVisible(View view, int visibleHeight) {

      if (videoParentLayout.getVisibility() == View.VISIBLE) {
        loadVideo();
      }
    }

    /**
     * Marks the row as scrolled away so a download that finishes later will not start playback. It
     * also pauses the view even for rows without a video.
     */
    @Override
    public void onBecomeInvisible(View view, int visibleHeight) {

      playState = STATE_SCROLLED_AWAY;

      videoView.pause();

      if (videoParentLayout.getVisibility() == View.VISIBLE) {
        videoImageView.setVisibility(View.VISIBLE);
        // On WiFi there is no play icon because playback resumes on its own when visible again;
        // off WiFi the user taps to play.
        videoPlayImage.setVisibility(LandaRioApplication.isWifi ? View.GONE : View.VISIBLE);
      }
    }
  }

  /**
   * The codes 11, 12 and 13 must match the branches in onCreateContentItemViewHolder. Any other
   * object falls back to the base type, for which that method returns null.
   */
  @Override protected int getContentItemViewType(int position) {
    Object content = mContentList.get(position);
    if (content instanceof MidierTopBean) {
      return 11;
    } else if (content instanceof TopicBean) {
      return 12;
    } else if (content instanceof MidierProfile) {
      return 13;
    } else {
      return super.getContentItemViewType(position);
    }
  }

  /**
   * An empty new list gets one placeholder header, which shows the empty-state row; a non-empty
   * list clears the header. For example, refreshing with [] gives one EmptyHolder row plus the
   * footer.
   */
  @Override public void refreshContentList(List<Object> contentList) {
    super.refreshContentList(contentList);
    if (Tools.isListEmpty(mContentList)) {
      Object obj = new Object();
      mHeaderList.clear();
      mHeaderList.add(obj);
    } else {
      mHeaderList.clear();
    }
    notifyDataSetChanged();
  }

  /**
   * Every header row is the empty-state view, whatever the header type.
   */
  @Override protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
    View emptyView = View.inflate(mContext, R.layout.wenwan_empty_layout, null);
    return new EmptyHolder(emptyView, "还没有帖子呦~", R.drawable.ic_gray_empty);
  }

  /**
   * Inflating with a null parent leaves the root without layout params, so each branch sets
   * RecyclerView.LayoutParams itself. bindTopic and bindMidierInfo later cast to that type.
   * Heights are in dp times density: at density 3, 43 dp is 129 px and 10 dp is 30 px.
   */
  @Override protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
    RecyclerView.ViewHolder holder = null;
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    if (contentViewType == 11) {
      View topicTopView = View.inflate(mContext, R.layout.topic_recommend_item_layout, null);
      holder = new MidierTopictopHolder(topicTopView);
      layoutParams.height = Math.round(LandaRioApplication.density * 43);
      topicTopView.setLayoutParams(layoutParams);
    } else if (contentViewType == 12) {
      View top = View.inflate(mContext, R.layout.topic_list_item, null);
      layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
      top.setLayoutParams(layoutParams);
      holder = new TopicHolder(top);
    } else if (contentViewType == 13) {
      View centerView = View.inflate(mContext, R.layout.midier_info_desc_item_layout, null);
      holder = new MidierInfoHolder(centerView);
      layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
      layoutParams.height = Math.round(LandaRioApplication.density * 43);
      centerView.setLayoutParams(layoutParams);
    }
    return holder;
  }

  /**
   * The footer wraps the single LoadMoreView passed to the constructor.
   */
  @Override protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
    return loadMoreView != null ? new FooterHolder(loadMoreView) : null;
  }

  @Override protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
  }

  /**
   * Dispatch goes by holder class, so it matches the holder created for each view type.
   */
  @Override protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int contentPosition) {
    if (holder instanceof MidierTopictopHolder) {
      bindTopTopic((MidierTopictopHolder) holder, contentPosition);
    } else if (holder instanceof MidierInfoHolder) {
      bindMidierInfo((MidierInfoHolder) holder, contentPosition);
    } else if (holder instanceof TopicHolder) {
      bindTopic((TopicHolder) holder, contentPosition);
    }
  }

  @Override protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
  }

  private void bindTopTopic(final MidierTopictopHolder holder, final int position) {
    Object object = mContentList.get(position);
    // The separator above a pinned entry is hidden only at content position 0.
    if (position == 0) {
      holder.lineView.setVisibility(View.GONE);
    } else {
      holder.lineView.setVisibility(View.VISIBLE);
    }
    if (object instanceof MidierTopBean) {
      final MidierTopBean topBean = (MidierTopBean) object;
      if (!TextUtils.isEmpty(topBean.content)) {
        CharSequence spannableString = EmotionHelper.applyEmotionSpan(mContext, topBean.content, false,
            Math.round(LandaRioApplication.density * 13), WwmImageSpan.ALIGN_CENTER);
        holder.topText.setText(spannableString);
      }
      // 帖子类型
      if ("topic".equals(topBean.type)) {
        holder.topText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_midier_top, 0, 0, 0);
      } else if ("topicTeam".equalsIgnoreCase(topBean.type)) {
        holder.topText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_midier_top_topic, 0, 0, 0);
      } else {
        holder.topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          TransferHelper.openLink(mContext, topBean.url);
        }
      });
    }
  }

  /**
   * The first content row has no top margin and later rows get 10 dp. Tapping opens
   * MidierInfoActivity with the profile's mid under the "id" extra.
   */
  private void bindMidierInfo(final MidierInfoHolder holder, final int position) {
    Object object = mContentList.get(position);
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    if (position == 0) {
      layoutParams.topMargin = 0;
    } else {
      layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
    }
    holder.itemView.setLayoutParams(layoutParams);
    if (object instanceof MidierProfile) {
      final MidierProfile profile = (MidierProfile) object;
      if (!TextUtils.isEmpty(profile.intro)) {
        holder.descText.setText(profile.intro);
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(mContext, MidierInfoActivity.class);
          intent.putExtra("id", profile.mid);
          mContext.startActivity(intent);
        }
      });
    }
  }

  /**
   * bind Topic
   */
  private void bindTopic(final TopicHolder holder, final int position) {
    Object object = mContentList.get(position);
    // Same margin rule as bindMidierInfo: 0 at position 0, otherwise 10 dp.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    if (position == 0) {
      layoutParams.topMargin = 0;
    } else {
      layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
    }
    holder.itemView.setLayoutParams(layoutParams);
    if (object instanceof TopicBean) {
      final TopicBean topic = (TopicBean) mContentList.get(position);

      // The tag lets code holding only the item view get back to its topic.
      holder.itemView.setTag(topic);

      // The tap counts as a view only when a listener is set: it parses views, adds one, writes it
      // back as a string, updates the scan count, notifies the listener and stops the video. For
      // example, "41" becomes 42. If parsing throws, the count stays at its starting value of 1
      // without the increment.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (topicItemClickListener != null) {
            int views = 1;
            try {
              views = Integer.valueOf(topic.views);
              views += 1;
            } catch (Exception e) {

            }
            topic.views = views + "";

            holder.praiseCommentShareView.setScanCount(views);
            topicItemClickListener.onTopicItemClick(holder.itemView, position);
            holder.videoView.stopPlayback();
          }
        }
      });

      // Scales the badge to 13 dp high and keeps its aspect ratio. At density 2 the base is 26; a
      // 40x20 bitmap gives width round(26/20*40 + 0.5) = round(52.5) = 53.
      if (!TextUtils.isEmpty(topic.title_url)) {
        holder.devoteImage.setVisibility(View.VISIBLE);
        ImageLoaderFactory.getInstance().init(mContext).display(holder.devoteImage, topic.title_url,
            ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                if (loadedImage != null && holder.devoteImage != null) {
                  ViewGroup.LayoutParams lp = holder.devoteImage.getLayoutParams();
                  float r = loadedImage.getHeight();
                  int base = Math.round(LandaRioApplication.density * 13);
                  lp.width = Math.round((base * 1.0f / r) * loadedImage.getWidth() + 0.5f);
                  lp.height = base;
                  holder.devoteImage.setLayoutParams(lp);
                }
              }
            });
      } else {
        holder.devoteImage.setVisibility(View.GONE);
      }

      // The contribution tag shows only when both its color and its name are non-empty.
      if (topic.contribution != null) {
        if (!StringUtils.isEmpty(topic.contribution.color) && !StringUtils.isEmpty(topic.contribution.name)) {
          holder.devotePostText.setVisibility(View.VISIBLE);
          holder.devotePostText.setRoundBackground(topic.contribution.color);
          holder.devotePostText.setText(topic.contribution.name);
        } else {
          holder.devotePostText.setVisibility(View.GONE);
        }
      } else {
        holder.devotePostText.setVisibility(View.GONE);
      }

      // Order matters: bindActions reads commentLayout's visibility, which bindComments sets, to
      // choose the separator's top margin.
      bindUser(holder, position);
      bindContent(holder, position);
      bindPictures(holder, position);
      bindVideo(holder, position);
      bindVote(holder, position);
      bindComments(holder, position);
      bindActions(holder, position);
    }
  }

  /**
   * Everything here runs only when the topic has a user. A tap on the name or avatar opens that
   * user's page, unless the uid is the signed-in user's.
   */
  private void bindUser(final TopicHolder holder, int position) {
    TopicBean topic = (TopicBean) mContentList.get(position);
    final UserBean user = topic.user;
    if (user != null) {
      holder.userNameText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (null != user && !LandaRioApplication.uid.equals(user.uid)) {
            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
            intent.putExtra("uid", user.uid);
            mContext.startActivity(intent);
          }
        }
      });
      if (!TextUtils.isEmpty(topic.location)) {
        holder.locationText.setVisibility(View.VISIBLE);
        holder.locationText.setText(topic.location);
      } else {
        holder.locationText.setVisibility(View.GONE);
      }

      // Levels map to badges in groups of three: 0 gives grade 0, 1–3 give grade 1, and so on up
      // to 13–15 for grade 5. Any other value, such as 16 or above or a negative level, gives
      // grade 6. For example, level 8 uses icon_grade_3.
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
      // Recommended topics hide the time line.
      holder.publishTimeText.setVisibility(topic.isRecommend ? View.GONE : View.VISIBLE);
      holder.publishTimeText.setText(showUpTime ? topic.uptime : topic.pubtime);
      String avatarUrl = user.avatar;
      String avatarCircleUrl = user.avatar_corner;
      String honorUrl = "";
      // With an honor, the name is shown as title followed by username, and only the title's
      // characters are colored. For example, title "VIP" and user "bob" give "VIPbob" with the
      // first 3 characters colored. The long-click handler consumes the event by returning true.
      if (null != user.honor_new) {
        honorUrl = user.honor_new.honor_image;
          /* 字符串处理 */
        SpannableString ss = new SpannableString(user.honor_new.honor_title + user.username);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464));
        ss.setSpan(span, 0, user.honor_new.honor_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.userNameText.setText(ss);
        holder.userNameText.setOnLongClickListener(new View.OnLongClickListener() {
          @Override public boolean onLongClick(View v) {
            return true;
          }
        });
      } else {
        holder.userNameText.setText(user.username);
      }

      // honorUrl stays an empty string when the user has no honor.
      holder.headView.setImages(avatarUrl, honorUrl, "", avatarCircleUrl);
      holder.headView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (null != user && !LandaRioApplication.uid.equals(user.uid)) {
            Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
            intent.putExtra("uid", user.uid);
            mContext.startActivity(intent);
          }
        }
      });
    }
  }

  /**
   * Limits the text to 3 lines. Taps on the content go through itemView.performClick, so they get
   * the same view counting and listener call as a row tap.
   */
  private void bindContent(final TopicHolder holder, int position) {
    final TopicBean topic = (TopicBean) mContentList.get(position);
    int paddingTop = Math.round(LandaRioApplication.density * 3);
    holder.contentView.setTextPaddingTop(0).setJingTopMargin(paddingTop).setTopic(topic).setMaxLines(3)
        .setOnTopicContentViewClickListener(new TopicContentView.OnTopicContentViewClickListener() {
          @Override public void onContentClick(View v) {
            holder.itemView.performClick();
          }
        });
  }

  /**
   * Runs only when the topic has pictures. If the first picture is a video, the image grid is
   * hidden and bindVideo shows the video; the images below are still sized and loaded.
   */
  private void bindPictures(TopicHolder holder, int position) {
    TopicBean topic = (TopicBean) mContentList.get(position);
    if (!Tools.isListEmpty(topic.pics)) {
      int picturesCount = topic.pics.size();
      if ("video".equals(topic.pics.get(0).type)) {
        holder.mainImageLayout.setVisibility(View.GONE);
      } else {
        holder.mainImageLayout.setVisibility(View.VISIBLE);
      }
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mainImageLayout.getLayoutParams();
      // mainImageLayout
      if (TextUtils.isEmpty(topic.content)
          && Tools.isListEmpty(topic.mention)
          && Tools.isListEmpty(topic.topicteam)
          && !topic.tt_board
          && !"1".equals(topic.best)
          && topic.addlink == null) {
        layoutParams.topMargin = 0;
      } else {
        layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
      }
      holder.mainImageLayout.setLayoutParams(layoutParams);
      int imgWidth = 0, imgHeight = 0;
      RelativeLayout.LayoutParams image1LayoutParams = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
      RelativeLayout.LayoutParams image2LayoutParams = (RelativeLayout.LayoutParams) holder.image2.getLayoutParams();
      RelativeLayout.LayoutParams image3LayoutParams = (RelativeLayout.LayoutParams) holder.image3.getLayoutParams();
      // The base unit is round(screenWidth - 30dp) / 3, with integer division. At 1080 px and
      // density 3 that is 990 / 3 = 330, giving 330x330 tiles for two or more pictures. One
      // picture gets 330*2 + 15 = 675 wide and round(675/4*3) = 506 high.
      switch (picturesCount) {
        case 1:
          // A single picture resets the other two views to the placeholder, so a reused holder
          // does not show old images while they are hidden.
          holder.image2.setImageResource(R.drawable.icon_default);
          holder.image3.setImageResource(R.drawable.icon_default);
          holder.image2.setVisibility(View.GONE);
          holder.image3.setVisibility(View.GONE);
          imgWidth = (Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3 * 2)
              + Math.round(5 * LandaRioApplication.density);
          imgHeight = Math.round((imgWidth * 1.0f / 4.0f) * 3.0f);
          break;
        case 2:
          imgWidth = imgHeight = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
          holder.image3.setImageResource(R.drawable.icon_default);
          holder.image2.setVisibility(View.VISIBLE);
          holder.image3.setVisibility(View.GONE);
          break;
        default:
          imgWidth = imgHeight = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
          holder.image2.setVisibility(View.VISIBLE);
          holder.image3.setVisibility(View.VISIBLE);
          break;
      }
      image1LayoutParams.width = imgWidth;
      image1LayoutParams.height = imgHeight;
      holder.image1.setLayoutParams(image1LayoutParams);
      PictureEntity picture1 = topic.pics.get(0);
      loadImage(holder.image1, picture1.url, true);
      // The visibility set by the switch decides whether the second and third tiles are laid out
      // and loaded. Each sits right of the previous one with a 5 dp gap.
      if (holder.image2.getVisibility() == View.VISIBLE) {
        image2LayoutParams.width = imgWidth;
        image2LayoutParams.height = imgHeight;
        image2LayoutParams.leftMargin = Math.round(5 * LandaRioApplication.density);
        image2LayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_1_image);
        holder.image2.setLayoutParams(image2LayoutParams);
        PictureEntity picture2 = topic.pics.get(1);
        loadImage(holder.image2, picture2.url, true);
      }
      if (holder.image3.getVisibility() == View.VISIBLE) {
        image3LayoutParams.width = imgWidth;
        image3LayoutParams.height = imgHeight;
        image3LayoutParams.leftMargin = Math.round(5 * LandaRioApplication.density);
        image3LayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.topic_item_2_image);
        holder.image3.setLayoutParams(image3LayoutParams);
        PictureEntity picture3 = topic.pics.get(2);
        loadImage(holder.image3, picture3.url, true);
      }
      // With more than 3 pictures, the total count is drawn over the third tile's bottom-right
      // corner. For example, 5 pictures show the pic_num string formatted with "5".
      if (picturesCount > 3) {
        holder.imageNumText.setVisibility(View.VISIBLE);
        holder.imageNumText.setText(mContext.getString(R.string.pic_num, picturesCount + ""));
        RelativeLayout.LayoutParams numTextParams = (RelativeLayout.LayoutParams) holder.imageNumText.getLayoutParams();
        numTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.topic_item_3_image);
        numTextParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.topic_item_3_image);
        holder.imageNumText.setLayoutParams(numTextParams);
      } else {
        holder.imageNumText.setVisibility(View.GONE);
      }
      // Type 2 topics show the record label at the first tile's top-left corner.
      if (topic.type == 2) {
        holder.recordText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams recordTextParams = (RelativeLayout.LayoutParams) holder.recordText.getLayoutParams();
        recordTextParams.addRule(RelativeLayout.ALIGN_TOP, R.id.topic_item_1_image);
        recordTextParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.topic_item_1_image);
        holder.recordText.setLayoutParams(recordTextParams);
      } else {
        holder.recordText.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Only the first picture decides whether the row has a video. The previous playback is paused
   * and currentVideoPicture is replaced before anything else, so visibility callbacks see this
   * topic.
   */
  private void bindVideo(final TopicHolder holder, int position) {

    TopicBean topic = (TopicBean) mContentList.get(position);

    if (!Tools.isListEmpty(topic.pics)) {

      final PictureEntity picture = topic.pics.get(0);

      // 停止当前播放的
      holder.pauseVideo();

      holder.currentVideoPicture = picture;

      if ("video".equals(picture.type)) {
        holder.videoParentLayout.setVisibility(View.VISIBLE);

        int imgWidth = (Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3 * 2)
            + Math.round(5 * LandaRioApplication.density);
        // Keeps the source aspect ratio with integer math. For example, width 675 and a 720x1280
        // picture give 675*1280/720 = 1200. A picture width of 0 would throw ArithmeticException
        // here.
        int imgHeight = imgWidth * picture.height / picture.width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        holder.videoLayout.setLayoutParams(layoutParams);

        // The cover is not center-cropped, so it keeps the FIT_XY set when loading starts.
        loadImage(holder.videoImageView, picture.url, false);

        RelativeLayout.LayoutParams videoPlayImageLayoutParams = (RelativeLayout.LayoutParams) holder.videoPlayImage
            .getLayoutParams();
        // The play icon is 50 dp square and the progress ring 60 dp square; at density 3 that is
        // 150 and 180 px.
        videoPlayImageLayoutParams.width = Math.round(50 * LandaRioApplication.density);
        videoPlayImageLayoutParams.height = videoPlayImageLayoutParams.width;
        holder.videoPlayImage.setLayoutParams(videoPlayImageLayoutParams);

        RelativeLayout.LayoutParams videoProgressLayoutParams = (RelativeLayout.LayoutParams) holder.videoProgress
            .getLayoutParams();
        videoProgressLayoutParams.width = Math.round(60 * LandaRioApplication.density);
        videoProgressLayoutParams.height = videoProgressLayoutParams.width;
        holder.videoProgress.setLayoutParams(videoProgressLayoutParams);

        holder.videoProgress.setProgress(0);

        holder.videoImageView.setVisibility(View.VISIBLE);

        final String videoUrl = picture.videourl;

        // Tapping plays the cached file or downloads it. Unlike loadVideo, there is no WiFi check
        // here. It still plays only if autoplay is on and the row is in STATE_PLAYING.
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {

          // Holds the last resolved path between the cache lookup and the download callback.
          String localPath;

          @Override public void onClick(View v) {

            localPath = getVideoContraller().getCachedPath(videoUrl);

            holder.videoPlayImage.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(localPath)) {
              holder.playVideo(localPath);
            } else {

              // 获取资源
              getVideoContraller().load(videoUrl, new FileLoaderCallBack() {

                @Override public void onProgress(final int progress) {
                  if (holder.videoProgress != null) {
                    holder.videoProgress.post(new Runnable() {
                      @Override public void run() {
                        holder.videoProgress.setVisibility(View.VISIBLE);
                        holder.videoProgress.setProgress(progress);
                      }
                    });
                  }
                }

                // On success the play attempt goes through playVideo, so autoplay and the holder's
                // state still apply.
                @Override public void onComplete(String filePath) {
                  holder.videoProgress.setVisibility(View.GONE);
                  if (!TextUtils.isEmpty(filePath)) {
                    localPath = filePath;
                    holder.playVideo(localPath);
                  }
                }
              });
            }
          }
        });

        // On error the cover, play icon and progress come back. Returning false tells MediaPlayer
        // the error was not handled, which leads to the completion listener being called.
        holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override public boolean onError(MediaPlayer mp, int what, int extra) {
            holder.videoImageView.setVisibility(View.VISIBLE);

            holder.videoPlayImage.setVisibility(View.VISIBLE);
            holder.videoProgress.setVisibility(View.VISIBLE);

            return false;
          }
        });

        // Playback is muted and looped. The icon and progress hide once the media is ready.
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override public void onPrepared(MediaPlayer mp) {

            mp.setVolume(0f, 0f);
            mp.setLooping(true);
            holder.videoPlayImage.setVisibility(View.GONE);
            holder.videoProgress.setVisibility(View.GONE);
          }
        });

        // In the initial state the play icon is shown. The progress ring is added only off WiFi
        // with no cached file.
        String localPath = getVideoContraller().getCachedPath(videoUrl);
        holder.videoPlayImage.setVisibility(View.VISIBLE);

        // Off WiFi with no cached file the progress indicator shows as well as the play
        // icon.
        if (!LandaRioApplication.isWifi && TextUtils.isEmpty(localPath)) {
          holder.videoProgress.setVisibility(View.VISIBLE);
        }
      } else {
        // If the first picture is not a video, the section is hidden and any playback is paused.
        holder.videoParentLayout.setVisibility(View.GONE);
        holder.videoView.pause();
      }
    } else {
      // With no pictures, clearing currentVideoPicture leaves no stale video for loadVideo to use.
      holder.pauseVideo();
      holder.currentVideoPicture = null;
      holder.videoParentLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The controller is fetched with the application context, so every row uses the same cache and
   * loader.
   */
  private VideoContraller getVideoContraller() {
    return LandaRioApplication.getVideoController(mContext.getApplicationContext());
  }

  /**
   * The view is FIT_XY while loading and switches to CENTER_CROP only on success when asked. On
   * failure, or with isCenterCrop false, it stays FIT_XY.
   */
  private void loadImage(final ImageView image, String url, final boolean isCenterCrop) {
    ImageLoaderFactory.getInstance()
        .init(mContext)
        .display(image, url, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
          @Override
          public void onLoadingStarted(String imageUri, View view) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
          }

          @Override
          public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if (isCenterCrop) {
              image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
          }
        });
  }

  private void bindMidierFrom(final TopicHolder holder, int position) {
    final TopicBean topic = (TopicBean) mContentList.get(position);
    // The source line shows only when enabled, for non-type-2 topics that have a midier with a
    // name. Tapping the name opens that midier's url.
    if (showFromMidier && topic.type != 2 && topic.midier != null && !TextUtils.isEmpty(topic.midier.name)) {
      holder.fromMidierLayout.setVisibility(View.VISIBLE);
      holder.midierFromText.setText(topic.midier.name);
      holder.midierFromText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          TransferHelper.openLink(mContext, topic.midier.url);
        }
      });
    } else {
      holder.fromMidierLayout.setVisibility(View.GONE);
    }
  }

  /**
   * This listener is read at tap time. Without it, a row tap does nothing: no view count and no
   * video stop.
   */
  public void setOnTopicItemClickListener(OnTopicItemClickListener listener) {
    this.topicItemClickListener = listener;
  }

  private void bindComments(final TopicHolder holder, int position) {
    TopicBean topic = (TopicBean) mContentList.get(position);
    int commentNum = 0;
    if (!Tools.isListEmpty(topic.comment_list)) {
      commentNum = topic.comment_list.size();
    }

    // Type 3 (vote) topics show comments only when ifup is true and at least one comment exists.
    // Other types show them whenever any exist.
    if (3 == topic.type) {
      int visibility = View.GONE;
      if (topic.ifup && commentNum > 0) {
        visibility = View.VISIBLE;
      }
      holder.commentLayout.setVisibility(visibility);
    } else {
      holder.commentLayout.setVisibility(commentNum > 0 ? View.VISIBLE : View.GONE);
    }

    // The old rows are cleared every time, so rebinding does not pile up comment views.
    holder.commentLayout.removeAllViews();
    if (holder.commentLayout.getVisibility() == View.VISIBLE) {
      // At most 3 comments are drawn; for example, 5 comments give 3 rows. The visibility check
      // above means comment_list is non-empty here.
      int count = topic.comment_list.size();
      final int maxCommentCount = 3;
      count = count < maxCommentCount ? count : maxCommentCount;
      for (int i = 0; i < count; i++) {
        CommentEntity comment = topic.comment_list.get(i);
        View view = View.inflate(mContext, R.layout.wenwan_topic_comment_item_layout, null);
        TextView aliasName = (TextView) view.findViewById(R.id.comment_item_content_text);
        // Each row is the username in #323232 followed by ": ", then the comment text with emotion
        // spans appended.
        aliasName.setText(Html.fromHtml("<font color='#323232'>" + comment.username + ": </font>"));
        CharSequence spannableString = EmotionHelper.applyEmotionSpan(mContext, comment.content, false,
            Math.round(LandaRioApplication.density * 13), WwmImageSpan.ALIGN_CENTER);
        aliasName.append(spannableString);
        holder.commentLayout.addView(view);
      }
    }
  }

  private void bindVote(final TopicHolder holder, int position) {
    TopicBean topic = (TopicBean) mContentList.get(position);
    // Only type 3 topics with options get a vote section. One fresh row is inflated per option on
    // every bind, and bindVoteItems then fills them by index.
    if (3 == topic.type && !Tools.isListEmpty(topic.vote)) {
      holder.voteLayout.setVisibility(View.VISIBLE);
      holder.voteLayout.removeAllViews();
      int count = topic.vote.size();
      for (int i = 0; i < count; i++) {
        View view = View.inflate(mContext, R.layout.vote_item_layout, null);
        holder.voteLayout.addView(view);
      }
      bindVoteItems(holder, position);
    } else {
      holder.voteLayout.setVisibility(View.GONE);
    }
  }

  private void bindVoteItems(final TopicHolder holder, int position) {
    final TopicBean topic = (TopicBean) mContentList.get(position);
    ArrayList<VoteBean> voteBeans = topic.vote;
    // The child count equals topic.vote's size because bindVote has just built one row per option.
    int count = holder.voteLayout.getChildCount();
    final int[] voteColors = VoteColorUtils.getVoteColors(topic);
    for (int i = 0; i < count; i++) {
      final VoteBean voteBean = voteBeans.get(i);
      View view = holder.voteLayout.getChildAt(i);

      LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.vote_item_bg_layout);
      final HorizontalColorProgressBar percentBar = (HorizontalColorProgressBar) view.findViewById(R.id.vote_item_progress_bar);
      TextView nameText = (TextView) view.findViewById(R.id.vote_item_name_text);
      TextView percentText = (TextView) view.findViewById(R.id.vote_item_percent_text);
      View lineView = view.findViewById(R.id.vote_item_line_view);
      // bgLayout

      if (!topic.ifup) {
        bgLayout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (voteClickListener != null) {
              voteClickListener.onVoteClick(v, topic, voteBean);
            }
          }
        });
      }

      nameText.setText(voteBean.content);
      nameText.setSelected(voteBean.selected);
      nameText.getPaint().setFakeBoldText(voteBean.selected);

      // With ifup true the percent is truncated, so 0.456 shows "45%". The bar is reset to 0 and,
      // if the percent is above 0, animated 150 ms later over 300 ms up to that percent.
      if (topic.ifup) {
        percentText.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = percentBar.getLayoutParams();
        layoutParams.width = LandaRioApplication.screenWidth;
        percentBar.setLayoutParams(layoutParams);

        percentText.setText((int) (voteBean.percent * 100) + "%");
        percentText.setSelected(voteBean.selected);
        nameText.getPaint().setFakeBoldText(voteBean.selected);
        percentBar.setProgress(0f);
        percentBar.setProgressColor(voteColors[i]);
        if (voteBean.percent > 0) {
          percentBar.postDelayed(new Runnable() {
            @Override public void run() {
              Animation animation = percentBar.getAnimation();
              if (animation != null) {
                animation.cancel();
              }
              animateProgress(percentBar, null, voteBean.percent, 300);
            }
          }, 150);
        }
      } else {
        percentBar.setProgress(0f);
        percentText.setVisibility(View.GONE);
      }
      lineView.setVisibility(View.VISIBLE);

      if (i == count - 1 && Tools.isListEmpty(topic.comment_list) && Tools.isListEmpty(topic.up_list)) {
      }
    }
  }

  /**
   * ObjectAnimator is given a single end value, so it reads the start from the bar's current
   * progress. That start is 0 here because bindVoteItems has just reset it. The update listener
   * sets each frame, and onAnimationEnd sets the exact final value.
   */
  private void animateProgress(final HorizontalColorProgressBar progressBar, final Animator.AnimatorListener listener,
                               final float voteRatio, int time) {
    if (progressBar == null) {
      return;
    }

    ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(progressBar, "progress", voteRatio);
    progressAnimation.setDuration(time);
    progressAnimation.setInterpolator(new AccelerateInterpolator());

    progressAnimation.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {

      }

      @Override public void onAnimationEnd(Animator animator) {
        progressBar.setProgress(voteRatio);

      }

      @Override public void onAnimationCancel(Animator animator) {

      }

      @Override public void onAnimationRepeat(Animator animator) {

      }
    });

    if (listener != null) {
      progressAnimation.addListener(listener);
    }

    progressAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        progressBar.setProgress(progress);
      }
    });

    progressAnimation.start();
  }

  /**
   * Type 3 topics show the action bar only when ifup is true, hide its praise part and set the
   * separator flush left. Other types use a 10 dp left margin. The separator's top margin is 10 dp
   * with comments showing, otherwise 15 dp.
   */
  private void bindActions(final TopicHolder holder, int position) {
    final TopicBean topic = (TopicBean) mContentList.get(position);

    holder.praiseCommentShareView.setTag(topic);

    holder.praiseCommentShareView.setTopic(topic)
        .setPraiseLayoutVisible(3 != topic.type)
        .setShareClickListener(praiseCommentShareClickListener);
    LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) holder.lineView.getLayoutParams();
    if (3 == topic.type) {
      int visibility = View.GONE;
      if (topic.ifup) {
        visibility = View.VISIBLE;
      }
      holder.praiseCommentShareView.setVisibility(visibility);
      holder.praiseCommentShareView.setPraiseLayoutVisible(false);
      lineLayoutParams.leftMargin = 0;
    } else {
      lineLayoutParams.leftMargin = Math.round(LandaRioApplication.density * 10);
      holder.praiseCommentShareView.setVisibility(View.VISIBLE);
    }
    if (holder.commentLayout.getVisibility() == View.VISIBLE) {
      lineLayoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
    } else {
      lineLayoutParams.topMargin = Math.round(LandaRioApplication.density * 15);
    }
    holder.lineView.setLayoutParams(lineLayoutParams);
  }

  /**
   * Rebinds every row so the new timestamp choice shows at once.
   */
  public void setShowUpTime(boolean showUpTime) {
    this.showUpTime = showUpTime;
    notifyDataSetChanged();
  }

  public void setShowFromMidier(boolean showFromMidier) {
    this.showFromMidier = showFromMidier;
  }

  /**
   * Returns a holder only if it is currently laid out and is a ListItem. Only TopicHolder is one,
   * so other rows and off-screen positions give null.
   */
  @Override public ListItem getListItem(int position) {
    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
    return holder instanceof ListItem ? ((ListItem) holder) : null;
  }

  /**
   * The count includes header and footer rows, matching the adapter positions that getListItem
   * receives.
   */
  @Override public int listItemSize() {
    return getItemCount();
  }

  public void setOnFocusClickListener(OnFocusClickListener focusClickListener) {
    this.focusClickListener = focusClickListener;
  }

  public interface OnFocusClickListener {
    void onFocusClick(View focusView, TopicBean topic);
  }



  /**
   * Called when a vote option is tapped while ifup is false. It receives the tapped layout, the
   * topic and the option.
   */
  public interface OnVoteClickListener {
    void onVoteClick(View voteLayout, TopicBean topic, VoteBean vote);
  }

  public void setOnVoteClickListener(OnVoteClickListener voteClickListener) {
    this.voteClickListener = voteClickListener;
  }

  /**
   * Each row passes this to its PraiseCommentScanView at bind time, so a new listener reaches only
   * rows bound afterward.
   */
  public void setOnPraiseCommentShareClickListener(PraiseCommentShareClickListener listener) {
    this.praiseCommentShareClickListener = listener;
  }

  /**
   * Read when playVideo runs, so a change applies to the next play attempt.
   */
  public void setAutoPlayVideo(boolean autoPlayVideo) {
    this.autoPlayVideo = autoPlayVideo;
  }
}
