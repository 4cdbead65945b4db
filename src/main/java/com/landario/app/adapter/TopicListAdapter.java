/*
 * Binds a feed of topics to list rows. Each row shows the author header and follow button, a
 * square cover image with up to five positioned tags, text with an optional link and recommend
 * prefix, a praise/comment bar and, for type 3 topics, vote options. getItemView reuses rows
 * through ViewHolder tags, and bindItem fills a row before calling bindContent, bindPraiseBar and
 * bindVotes in turn. Tags are placed only after the cover image finishes loading, and only if the
 * holder still shows the same bean. Vote and follow requests write their results back into the
 * TopicBean (vote, ifup, isfollow), so later binds show the new state.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.activity.StaggeredTagActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TagEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.helper.TransferHelper;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.app.image.SimpleImageLoadingListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.task.FocusTask;
import com.landario.app.task.TopicVoteTask;
import com.landario.app.utils.Tools;
import com.landario.app.utils.VoteColorUtils;
import com.landario.app.utils.WwmImageSpan;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.PraiseCommentShareView;
import com.landario.app.widget.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the inherited items list and context. Each list-changing method here synchronizes
 * on items and calls notifyDataSetChanged, and binding reads items by position.
 */
public class TopicListAdapter extends AdapterBase<TopicBean> {

    /**
     * When true, rows show bean.pubtime and the follow button is hidden. When false, rows show
     * bean.uptime and the follow button appears for other users' posts.
     */
    private boolean showPublishTime;

    /**
     * Handed to every row's PraiseCommentShareView on each bind. Each bar is tagged with its
     * TopicBean, so one listener can serve all rows.
     */
    private PraiseCommentShareClickListener praiseListener;

    /**
     * When true, tag views are not faded in. They are set GONE before the image loads and
     * INVISIBLE where they would otherwise animate.
     */
    private boolean disableTagAnimation;

    /**
     * Caches a row's child views so a recycled row can skip repeated findViewById calls. It is
     * stored as the row's tag in getItemView.
     */
    public class ViewHolder {

        public HeadView headView;

        public TextView contentText;

        public RelativeLayout mainImageLayout;

        public ImageView mainImage;

        LinearLayout voteLayout;

        public TextView recordText;

        public TextView imageNumText;

        public TextView publishTimeText;

        public TextView userNameText;

        public TextView userLevelText;

        public TagView firstTagView;

        public TagView secondTagView;

        public TagView thirdTagView;

        public TagView fourthTagView;

        public TagView fifthTagView;

        TextView focusText;

        TextView locationText;

        TextView recommendText;

        PraiseCommentShareView praiseShareView;

        /**
         * The topic this holder was last bound to, reassigned on every bind. Asynchronous
         * callbacks compare against it to tell whether the row has since been reused for another
         * topic.
         */
        public TopicBean bean;

        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            headView = ((HeadView) this.itemView.findViewById(R.id.head_view));
            contentText = ((TextView) this.itemView.findViewById(R.id.topic_describe_content_text));
            mainImageLayout = (RelativeLayout) this.itemView
                    .findViewById(R.id.topic_item_main_image_layout);
            mainImage = (ImageView) this.itemView
                    .findViewById(R.id.topic_item_main_image);
            voteLayout = (LinearLayout) this.itemView
                    .findViewById(R.id.topic_item_vote_layout);
            recordText = (TextView) this.itemView
                    .findViewById(R.id.topic_item_record_text);
            imageNumText = (TextView) this.itemView
                    .findViewById(R.id.topic_item_image_num_text);
            publishTimeText = (TextView) this.itemView
                    .findViewById(R.id.topic_publish_time_text);
            userNameText = (TextView) this.itemView
                    .findViewById(R.id.topic_usr_name_text);
            userLevelText = (TextView) this.itemView
                    .findViewById(R.id.topic_usr_level_text);

            firstTagView = (TagView) this.itemView
                    .findViewById(R.id.tagview1);
            secondTagView = (TagView) this.itemView
                    .findViewById(R.id.tagview2);
            thirdTagView = (TagView) this.itemView
                    .findViewById(R.id.tagview3);
            fourthTagView = (TagView) this.itemView
                    .findViewById(R.id.tagview4);
            fifthTagView = (TagView) this.itemView
                    .findViewById(R.id.tagview5);
            focusText = (TextView) this.itemView
                    .findViewById(R.id.topic_item_focus_text);
            locationText = (TextView) this.itemView
                    .findViewById(R.id.topic_location_text);
            recommendText = (TextView) this.itemView
                    .findViewById(R.id.topic_recommend_text);
            praiseShareView = (PraiseCommentShareView) this.itemView
                    .findViewById(R.id.praise_comment_share_layout);
        }
    }

    public TopicListAdapter(Context context) {
        super(context);
    }

    public boolean getShowPublishTime() {
        return showPublishTime;
    }

    /**
     * A null list is ignored. Otherwise the list grows once to the final size before the items are
     * appended at the end.
     */
    public void appendItems(List<TopicBean> newItems) {
        synchronized (items) {
            if (newItems != null) {
                items.ensureCapacity(items.size() + newItems.size());
                items.addAll(newItems);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts at index 0 so the new topic appears at the top of the list. A null item is not
     * rejected here.
     */
    public void addItemFirst(TopicBean item) {
        synchronized (items) {
            items.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument leaves the current items in place rather than clearing them. Only a non-null
     * list, even an empty one, replaces the contents.
     */
    @Override
    public void replaceItems(List<TopicBean> newItems) {
        synchronized (items) {
            if (newItems != null) {
                items.clear();
                items.ensureCapacity(newItems.size());
                items.addAll(newItems);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearItems() {
        synchronized (items) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setShowPublishTime(boolean showPublishTime) {
        this.showPublishTime = showPublishTime;
    }

    /**
     * Standard row recycling: a new row is inflated only when no convertView is offered, and its
     * holder is attached as the view tag. A recycled row takes its holder back from the tag, so
     * every row passed in must have been created by this method.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(context, R.layout.wenwan_topic_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bindItem(holder, position, view);
        return view;
    }

    /**
     * Fills every part of a row from items.get(position). Callers must pass a position inside the
     * current list.
     */
    private void bindItem(final ViewHolder holder, int position, final View itemView) {
        // The spacing is 10 dp converted to pixels. For example, density 3.0 gives 30 px.
        int padding = Math.round(10 * LandaRioApplication.density);
        // Only the last row gets bottom padding as well, so the end of the list keeps a gap below
        // the final item.
        if (position == getCount() - 1) {
            itemView.setPadding(0, padding, 0, padding);
        } else {
            itemView.setPadding(0, padding, 0, 0);
        }
        final TopicBean bean = items.get(position);
        final UserBean user = bean.user;
        holder.bean = bean;

        // Tapping the name opens the author's profile, except when the author is the signed-in
        // user or the author is missing.
        holder.userNameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                    Intent intent = new Intent(context,
                            BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    context.startActivity(intent);
                }
            }
        });
        // 设置位置
        if (!TextUtils.isEmpty(bean.location)) {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(bean.location);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }
        // 设置level
        if (user != null) {
            // Each band of three levels shares one badge: 1–3 use grade 1, 4–6 grade 2, and so on
            // up to 13–15 grade 5. Level 0 has its own badge, and any other value, including
            // negatives or 16 and above, falls to grade 6. For example, level 8 shows
            // icon_grade_3.
            switch (user.level) {
                case 0:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_0);
                    break;
                case 1:
                case 2:
                case 3:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_1);
                    break;
                case 4:
                case 5:
                case 6:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_2);
                    break;
                case 7:
                case 8:
                case 9:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_3);
                    break;
                case 10:
                case 11:
                case 12:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_4);
                    break;
                case 13:
                case 14:
                case 15:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_5);
                    break;
                default:
                    holder.userLevelText
                            .setBackgroundResource(R.drawable.icon_grade_6);
                    break;
            }
        }
        if (user != null) {
            holder.userLevelText.setText(context.getString(R.string.my_user_lv,
                    user.level + ""));
        }
        // Recommended topics hide the time text entirely. The text is still set below so the row
        // holds the right value either way.
        holder.publishTimeText.setVisibility(bean.isRecommend ? View.GONE
                : View.VISIBLE);
        holder.publishTimeText
                .setText((showPublishTime ? bean.pubtime : bean.uptime));
        if (user != null) {
            String avatar_thumb = user.avatar;
            String avatar_corner = user.avatar_corner;
            String level_image = "";
            // With an honor, the name reads as honor title followed by username, and only the
            // title characters are coloured. The honor image also becomes the head view's level
            // image; without an honor that image stays an empty string.
            if (user.honor_new != null) {
                level_image = user.honor_new.honor_image;

                SpannableString span = new SpannableString(
                        user.honor_new.honor_title + user.username);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464)), 0, user.honor_new.honor_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.userNameText.setText(span);
                // The long-press listener consumes the event and does nothing else. It is attached
                // only in the honor branch, so a recycled row can keep it from an earlier bind.
                holder.userNameText
                        .setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                return true;
                            }
                        });
            } else {
                holder.userNameText.setText(user.username);
            }
            holder.headView.setImages(avatar_thumb, level_image, "",
                    avatar_corner);
        }
        holder.headView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && !LandaRioApplication.uid.equals(user.uid)) {
                    Intent intent = new Intent(context,
                            BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    context.startActivity(intent);
                }
            }
        });

        // The follow button is hidden for the user's own posts and whenever publish times are
        // shown. Otherwise it is enabled only while isfollow is 0, so a followed author cannot be
        // followed again from here.
        if ((user != null && LandaRioApplication.uid.equals(user.uid))
                || showPublishTime) {
            holder.focusText.setVisibility(View.GONE);
        } else {
            holder.focusText.setVisibility(View.VISIBLE);
            holder.focusText.setEnabled(bean.isfollow == 0);
            if (bean.isfollow == 0) {
                holder.focusText.setText(R.string.my_fouce);
            } else {
                holder.focusText.setText(R.string.my_focused);
            }

            holder.focusText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    followUser(bean, itemView);
                }
            });
        }

        // 填充图片
        final ArrayList<PictureEntity> pics = bean.pics;
        // Both the image and its container are forced to a square as wide as the screen. bindTags
        // and placeTag rely on this when they map tag coordinates.
        ViewGroup.LayoutParams picLayoutParams = holder.mainImage
                .getLayoutParams();
        picLayoutParams.width = LandaRioApplication.screenWidth;
        picLayoutParams.height = LandaRioApplication.screenWidth;
        ViewGroup.LayoutParams imageLayoutParams = holder.mainImageLayout
                .getLayoutParams();
        imageLayoutParams.width = LandaRioApplication.screenWidth;
        imageLayoutParams.height = LandaRioApplication.screenWidth;
        holder.mainImageLayout.setLayoutParams(imageLayoutParams);
        holder.mainImage.setLayoutParams(picLayoutParams);

        // Tapping the cover opens the detail screen. Type 2 opens the record screen and also
        // passes the title; every other type, including 1, opens the topic screen. Both screens
        // receive the topic id as "tid".
        holder.mainImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (1 == bean.type) {
                    intent.setClass(context, TopicDetailActivity.class);
                } else if (2 == bean.type) {
                    intent.setClass(context, RecordDetailActivity.class);
                    intent.putExtra("title", bean.title);
                } else {
                    intent.setClass(context, TopicDetailActivity.class);
                }
                intent.putExtra("tid", bean.tid);
                context.startActivity(intent);
            }
        });

        // The whole row uses the same routing as the cover image, so a tap anywhere outside the
        // child views that have their own listeners also opens the detail.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (1 == bean.type) {
                    intent.setClass(context, TopicDetailActivity.class);
                } else if (2 == bean.type) {
                    intent.setClass(context, RecordDetailActivity.class);
                    intent.putExtra("title", bean.title);
                } else {
                    intent.setClass(context, TopicDetailActivity.class);
                }
                intent.putExtra("tid", bean.tid);
                context.startActivity(intent);
            }
        });

        // Only the first picture is shown. On wifi the larger URL is preferred, and the code falls
        // back to the normal URL when the larger one is empty.
        if (!Tools.isListEmpty(pics)) {
            final PictureEntity entity = pics.get(0);
            String imageUrl = (LandaRioApplication.isWifi) ? entity.url_larger
                    : entity.url;
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = entity.url;
            }

            // Listeners from a previous bind are cleared, and all five tags are hidden before
            // loading. A recycled row therefore shows no stale tags until bindTags places the ones
            // for this picture.
            holder.firstTagView.setOnClickListener(null);
            holder.secondTagView.setOnClickListener(null);
            holder.thirdTagView.setOnClickListener(null);
            holder.fourthTagView.setOnClickListener(null);
            holder.fifthTagView.setOnClickListener(null);
            holder.firstTagView.setVisibility(disableTagAnimation ? View.GONE : View.INVISIBLE);
            holder.secondTagView.setVisibility(disableTagAnimation ? View.GONE : View.INVISIBLE);
            holder.thirdTagView.setVisibility(disableTagAnimation ? View.GONE : View.INVISIBLE);
            holder.fourthTagView.setVisibility(disableTagAnimation ? View.GONE : View.INVISIBLE);
            holder.fifthTagView.setVisibility(disableTagAnimation ? View.GONE : View.INVISIBLE);

            ImageLoaderFactory.getInstance().displayImage(holder.mainImage,
                    imageUrl, ImageLoaderWrapper.DisplayOption.createDefault(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            // FIT_XY is used while the placeholder loads, and CENTER_CROP once the
                            // real bitmap arrives. Center cropping is what placeTag's coordinate
                            // offset assumes.
                            if (ImageView.class.isInstance(view)) {
                                ImageView iv = (ImageView) view;
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (ImageView.class.isInstance(view)) {
                                ImageView iv = (ImageView) view;
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            // The load may finish after the row has been rebound to another topic.
                            // Tags are placed only if the holder still refers to this bean, so one
                            // topic's tags never land on another topic's image.
                            if (holder.bean == bean) {
                                bindTags(entity, holder);
                            }
                        }
                    });
        }

        if (bean.type == 2) {
            holder.recordText.setVisibility(View.VISIBLE);
        } else {
            holder.recordText.setVisibility(View.GONE);
        }

        // The picture count badge appears only for two or more pictures. The text is filled in
        // regardless.
        int picNum = bean.pics.size();
        holder.imageNumText.setVisibility(picNum > 1 ? View.VISIBLE
                : View.GONE);
        holder.imageNumText.setText(context.getString(R.string.pic_num, picNum
                + ""));

        bindContent(holder, position);
        bindPraiseBar(holder, position);
        bindVotes(holder, position);
    }

    /**
     * Maps up to five tags from picture coordinates onto the square cover; tags beyond the fifth
     * are ignored by the switch. The scale is screen width divided by the shorter side, because
     * center-cropping fits the shorter side to the square. For example, a 1200×800 picture on a
     * 1080 px screen gives scale 1080/800 = 1.35.
     */
    public void bindTags(PictureEntity entity, ViewHolder holder) {

        if (!Tools.isListEmpty(entity.tags)) {
            float scale;
            if (entity.width > entity.height) {
                scale = (float) LandaRioApplication.screenWidth / entity.height;
            } else {
                scale = (float) LandaRioApplication.screenWidth / entity.width;
            }

            int width = entity.width;
            int height = entity.height;
            int size = entity.tags.size();
            // For each index, the later tag views among the first four are hidden before the
            // current one is placed. placeTag's visibility changes are posted, so they take effect
            // after these calls.
            for (int i = 0; i < size; i++) {
                final TagEntity tag = entity.tags.get(i);
                switch (i) {
                    case 0:
                        // 将5个tag的位置给计算出来
                        hideTagsBelow(holder, 1);
                        placeTag(holder.firstTagView, tag, scale, width,
                                height);
                        break;
                    case 1:
                        hideTagsBelow(holder, 2);
                        placeTag(holder.secondTagView, tag, scale, width,
                                height);
                        break;
                    case 2:
                        hideTagsBelow(holder, 3);
                        placeTag(holder.thirdTagView, tag, scale, width,
                                height);
                        break;
                    case 3:
                        hideTagsBelow(holder, 4);
                        placeTag(holder.fourthTagView, tag, scale, width,
                                height);
                        break;
                    case 4:
                        hideTagsBelow(holder, 5);
                        placeTag(holder.fifthTagView, tag, scale, width,
                                height);
                        break;
                }
            }
        } else {
            // A picture without tags leaves all five views GONE, so they take no space over the
            // image.
            holder.firstTagView.setVisibility(View.GONE);
            holder.secondTagView.setVisibility(View.GONE);
            holder.thirdTagView.setVisibility(View.GONE);
            holder.fourthTagView.setVisibility(View.GONE);
            holder.fifthTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the text under the image. Empty content hides both the text and the recommend marker.
     * With a link, the text reads as an optional "推荐  " prefix, a space replaced by a link icon,
     * the link text, a space and the content.
     */
    private void bindContent(final ViewHolder holder, int position) {
        final TopicBean bean = items.get(position);
        if (TextUtils.isEmpty(bean.content)) {
            holder.contentText.setVisibility(View.GONE);
            // recommendText is shown only when there is content and the topic is recommended, so
            // recommended topics with empty content show no marker.
            holder.recommendText.setVisibility(View.GONE);
        } else {
            if (bean.isRecommend) {
                holder.recommendText.setVisibility(View.VISIBLE);
            } else {
                holder.recommendText.setVisibility(View.GONE);
            }

            holder.contentText.setVisibility(View.VISIBLE);
            if (bean.addlink != null) {
                String startRecommend = "";
                if (bean.isRecommend) {
                    startRecommend = "推荐  ";
                }
                // With no prefix and link text "abc", the icon covers index 0 and the link span
                // covers indices 1 to 4. With the four-character recommend prefix, every span
                // shifts right by 4.
                SpannableString spannable = new SpannableString(startRecommend
                        + " " + bean.addlink.text + " " + bean.content);

                // The link icon is decoded from resources on every bind and sized to 14 dp square
                // before being set as an image span over the single space.
                Bitmap linkIconBmp = null;
                BitmapDrawable linkIconDrawable = null;
                linkIconBmp = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.ic_link);
                linkIconDrawable = new BitmapDrawable(
                        context.getResources(), linkIconBmp);
                if (null != linkIconDrawable) {
                    int iconSize = Math.round(14 * LandaRioApplication.density);
                    linkIconDrawable.setBounds(0, 0, iconSize, iconSize);
                }
                spannable.setSpan(new WwmImageSpan(linkIconDrawable, WwmImageSpan.ALIGN_CENTER),
                        startRecommend.length(),
                        startRecommend.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The link text is made clickable with a hex colour string. Its click hands
                // bean.addlink.url to TransferHelper, not the string passed to the callback.
                CommentClickSpan clickSpanUrl = new CommentClickSpan(
                        bean.addlink.text, "#2696ff");
                spannable.setSpan(clickSpanUrl,
                        startRecommend.length() + 1, startRecommend.length() + 1
                                + bean.addlink.text.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                clickSpanUrl.setListener(new HyperLinkClick() {
                    @Override
                    public void onLinkClick(String url) {

                        TransferHelper.transfer(context,
                                bean.addlink.url);
                    }
                });

                // The content span opens the same detail screen as tapping the row. The routing is
                // repeated here because LinkMovementMethod sends taps on spans to the span instead
                // of the row.
                CommentClickSpan clickSpan = new CommentClickSpan(
                        bean.content, "#323232");
                clickSpan.setListener(new HyperLinkClick() {

                    @Override
                    public void onLinkClick(String url) {
                        Intent intent = new Intent();
                        if (1 == bean.type) {
                            intent.setClass(context, TopicDetailActivity.class);
                        } else if (2 == bean.type) {
                            intent.setClass(context, RecordDetailActivity.class);
                            intent.putExtra("title", bean.title);
                        } else {
                            intent.setClass(context, TopicDetailActivity.class);
                        }
                        intent.putExtra("tid", bean.tid);
                        context.startActivity(intent);
                    }
                });
                spannable.setSpan(
                        clickSpan,
                        startRecommend.length() + 1
                                + bean.addlink.text.length(),
                        startRecommend.length()
                                + 1
                                + bean.addlink.text.length()
                                + bean.content.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Emotion markers are swapped for images 16 dp high after the click spans are set,
                // inside the same spannable.
                EmotionHelper.applySpannableEmotions(context, spannable, false,
                        Math.round(16 * LandaRioApplication.density));
                holder.contentText.setText(spannable);
                // LinkMovementMethod is what makes the click spans respond to taps. The long-click
                // listener returns true and does nothing else.
                holder.contentText.setMovementMethod(LinkMovementMethod
                        .getInstance());
                holder.contentText
                        .setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return true;
                            }
                        });
            } else if (bean.isRecommend) {
                String startRecommend = "推荐  " + bean.content;
                holder.contentText.setText(EmotionHelper.applyEmotionSpan(context,
                        startRecommend, false,
                        Math.round(16 * LandaRioApplication.density), WwmImageSpan.ALIGN_CENTER));
            } else {
                holder.contentText.setText(EmotionHelper.applyEmotionSpan(context, bean.content, false, Math.round(16 * LandaRioApplication.density),
                        2));
            }
        }
    }

    /**
     * Praise is hidden for type 3 topics. For those, the whole bar appears only once ifup is true,
     * which submitVote sets after a successful vote. The bar is tagged with its bean so the shared
     * praiseListener can tell which topic was clicked.
     */
    private void bindPraiseBar(ViewHolder holder, int position) {
        TopicBean bean = items.get(position);
        holder.praiseShareView.setCounts(bean.ifup, bean.ups, bean.comments);
        holder.praiseShareView.setPraiseVisible(3 != bean.type);
        holder.praiseShareView.setTag(bean);
        holder.praiseShareView.setClickListener(praiseListener);

        if (3 == bean.type) {
            holder.praiseShareView.setVisibility(bean.ifup ? View.VISIBLE : View.GONE);
        } else {
            holder.praiseShareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示投票项
     */
    private void bindVotes(ViewHolder holder, int position) {
        final TopicBean bean = items.get(position);
        final ArrayList<VoteBean> votes = bean.vote;
        if (3 == bean.type && !Tools.isListEmpty(votes)) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            holder.voteLayout.removeAllViews();
            int length = votes.size();

            for (int i = 0; i < length; i++) {
                View voteItem = View.inflate(context,
                        R.layout.vote_item_layout, null);
                holder.voteLayout.addView(voteItem);
            }
            fillVoteItems(holder, position);
        } else {
            holder.voteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the vote rows created by bindVotes. The loop runs over the child count, so that count
     * must not exceed the size of bean.vote, which holds because bindVotes inflated one child per
     * vote just before. Colours come from VoteColorUtils by index.
     */
    private void fillVoteItems(final ViewHolder holder, final int position) {
        final TopicBean bean = items.get(position);
        ArrayList<VoteBean> votes = bean.vote;
        int voteItemCount = holder.voteLayout.getChildCount();
        int[] colors = VoteColorUtils.getVoteColors(bean);
        for (int i = 0; i < voteItemCount; i++) {
            final VoteBean voteItem = votes.get(i);
            final View view = holder.voteLayout.getChildAt(i);
            final LinearLayout bgLayout = (LinearLayout) view
                    .findViewById(R.id.vote_item_bg_layout);
            final HorizontalColorProgressBar voteProgressBar = (HorizontalColorProgressBar) view
                    .findViewById(R.id.vote_item_progress_bar);
            TextView voteNameText = (TextView) view
                    .findViewById(R.id.vote_item_name_text);
            TextView votePercentText = (TextView) view
                    .findViewById(R.id.vote_item_percent_text);
            View voteLineView = view.findViewById(R.id.vote_item_line_view);
            // A tap submits a vote only while the topic is not yet marked as voted. After a
            // successful vote ifup is true, and further taps do nothing.
            bgLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!bean.ifup) {
                        submitVote(holder, voteItem, position);
                    }
                }
            });

            voteNameText.setText(voteItem.content);
            voteNameText.setSelected(voteItem.selected);
            voteNameText.getPaint().setFakeBoldText(voteItem.selected);

            // After voting, each row shows its percentage, truncated to an integer; for example,
            // 0.456 shows "45%". The bar is widened to screen width and reset to 0, then animated
            // after 150 ms.
            if (bean.ifup) {
                votePercentText.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = voteProgressBar.getLayoutParams();
                params.width = LandaRioApplication.screenWidth;
                voteProgressBar.setLayoutParams(params);

                votePercentText
                        .setText((int) (voteItem.percent * 100) + "%");
                votePercentText.setSelected(voteItem.selected);
                voteNameText.getPaint().setFakeBoldText(voteItem.selected);
                voteProgressBar.setProgress(0);
                voteProgressBar.setProgressColor(colors[i]);
                // Bars with a zero percentage stay at 0 and are not animated. Any animation still
                // attached to the bar is cancelled before a new one starts.
                if (voteItem.percent > 0) {
                    voteProgressBar.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Animation animation = voteProgressBar.getAnimation();
                            if (animation != null) {
                                animation.cancel();
                            }
                            animateProgress(voteProgressBar, null,
                                    voteItem.percent, 300);
                        }
                    }, 150);
                }
            } else {
                voteProgressBar.setProgress(0);
                votePercentText.setVisibility(View.GONE);
            }

            voteLineView.setVisibility(View.VISIBLE);
            if (i == voteItemCount - 1) {
                if (Tools.isListEmpty(bean.comment_list)
                        && Tools.isListEmpty(bean.up_list)) {
                }
            }
        }
    }

    /**
     * 定义一个滑动效果的渐变动画
     */
    private void animateProgress(
            final HorizontalColorProgressBar progressBar,
            Animator.AnimatorListener listener, final float progress, int duration) {
        if (progressBar != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar,
                    "progress", progress);
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                // On end, the exact target is written, so the bar rests on the requested value.
                @Override
                public void onAnimationEnd(Animator animator) {
                    progressBar.setProgress(progress);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
            // An optional extra listener is attached after the built-in one. Callers here pass
            // null.
            if (listener != null) {
                animator.addListener(listener);
            }
            // The update listener also pushes each animated value into the bar on every frame.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = ((Float) animation.getAnimatedValue())
                            .floatValue();
                    progressBar.setProgress(value);
                }
            });
            animator.start();
        }
    }

    /**
     * Sends the vote for one option using its tid and vid. The topic is taken from holder.bean at
     * tap time, so the result updates that topic even if the holder is rebound before the response
     * arrives.
     */
    private void submitVote(final ViewHolder holder, final VoteBean voteItem,
                            final int position) {
        final TopicBean votedBean = holder.bean;
        TopicVoteTask voteTask = new TopicVoteTask(context) {
            @Override
            protected void onSuccess(VoteEntity o) {
                VoteEntity entity = o;
                applyVoteResult(entity);
            }

            @Override
            protected String getGroup() {
                // Requests from this adapter are grouped under its class's simple name.
                return TopicListAdapter.class.getSimpleName();
            }

            // A response counts only when the code is "200" and the returned list is non-empty.
            // The topic's votes are then replaced, it is marked voted, and the whole list is
            // redrawn so fillVoteItems shows the percentages.
            protected void applyVoteResult(VoteEntity voteEntity) {
                if (voteEntity != null
                        && "200".equals(voteEntity.code)
                        && !Tools.isListEmpty(voteEntity.list)) {
                    // Uses the topic captured when the vote was submitted.
                    TopicBean topicBean = votedBean;
                    topicBean.vote = voteEntity.list;
                    topicBean.ifup = true;
                    TopicListAdapter.this.notifyDataSetChanged();
                }
            }
        };
        voteTask.tid = voteItem.tid;
        voteTask.vid = voteItem.vid;
        voteTask.excuteNormalRequest(1, VoteEntity.class);
    }

    /**
     * Sends a follow ("add") request without a loading indicator. The target uid is set only when
     * the topic has a user, so a topic without one sends the task with touid left unset.
     */
    private void followUser(final TopicBean bean, final View itemView) {
        FocusTask focusTask = new FocusTask(context) {

            @Override
            protected void onSuccess(FocusEntity o) {
                FocusEntity entity = o;
                updateFollowState(entity);
            }

            @Override
            protected String getGroup() {
                return TopicListAdapter.class.getSimpleName();
            }

            // On a "200" response, the bean's follow state is updated, and the button is looked up
            // inside the row view captured at bind time. The text changes to "followed" only for a
            // non-zero status, and the button stays enabled only for status 0.
            protected void updateFollowState(FocusEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    TextView focused = (TextView) itemView
                            .findViewById(R.id.topic_item_focus_text);
                    bean.isfollow = entity.status;
                    focused.setEnabled(entity.status == 0);
                    if (entity.status != 0) {
                        focused.setText(R.string.my_focused);
                    }
                }
            }
        };
        focusTask.setShowLoading(false);
        if (bean.user != null) {
            focusTask.touid = bean.user.uid;
        }
        focusTask.dir = "add";
        focusTask.excuteNormalRequest(1, FocusEntity.class);
    }

    /**
     * Sets to INVISIBLE each of the first four tag views whose 1-based position is greater than
     * level. For example, level 2 hides the third and fourth. When tag animation is disabled, all
     * four are set INVISIBLE regardless; the fifth view is never changed here.
     */
    private void hideTagsBelow(ViewHolder holder, int level) {
        if (level < 1 || disableTagAnimation) {
            holder.firstTagView.setVisibility(View.INVISIBLE);
        }
        if (level < 2 || disableTagAnimation) {
            holder.secondTagView.setVisibility(View.INVISIBLE);
        }
        if (level < 3 || disableTagAnimation) {
            holder.thirdTagView.setVisibility(View.INVISIBLE);
        }
        if (level < 4 || disableTagAnimation) {
            holder.fourthTagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts a tag point from picture pixels to screen pixels and positions the view. The centre
     * crop removes half the extra length of the longer side, so that amount is subtracted first.
     * For example, a 1200×800 picture with tag x 500 gives tagX 500 − 200 = 300, and left =
     * (int)(300 × 1.35 + 0.5) = 405.
     */
    private void placeTag(final TagView tagView, final TagEntity tag, final float scale,
                          final int width, final int height) {
        tagView.setName(tag.name);
        tagView.setTheme(tag.type);
        final float tagX, tagY;
        if (width > height) {
            tagX = tag.x - ((width - height) / 2);
            tagY = tag.y;
        } else {
            tagX = tag.x;
            tagY = tag.y - ((height - width) / 2);
        }

        // Adding 0.5 before the int cast rounds the position to the nearest pixel; the values are
        // expected to be non-negative.
        final int left = (int) (tagX * scale + 0.5f);
        final int top = (int) (tagY * scale + 0.5f);

        final RelativeLayout.LayoutParams tagLayoutParams = (RelativeLayout.LayoutParams) tagView
                .getLayoutParams();
        // Posting defers the overflow checks until the tag view has been laid out, because they
        // need its measured width and height.
        tagView.post(new Runnable() {

            @Override
            public void run() {
                int width = tagView.getMeasuredWidth();
                int height = tagView.getMeasuredHeight();
                boolean postTag = true;
                // A tag pointing "l" extends leftwards from its point. If it would leave the
                // square, it is flipped to "r" when it overflows only on the left, or when it fits
                // vertically; otherwise it is dropped with GONE. The new direction is written into
                // the TagEntity, so later binds of the same picture start from it.
                if (tag.dir.equals("l")) {
                    if (left - width < 0
                            || left - width > LandaRioApplication.screenWidth
                            || top + height > LandaRioApplication.screenWidth
                            || top < 0) {
                        if ((left - width < 0)
                                && (left + width < LandaRioApplication.screenWidth)) {
                            tag.dir = "r";
                            if (!disableTagAnimation) {
                                fadeInView(tagView);
                            } else {
                                tagView.setVisibility(View.INVISIBLE);
                            }
                        } else if ((height + top < LandaRioApplication.screenWidth)
                                && top > 0) {
                            tag.dir = "r";
                            if (!disableTagAnimation) {
                                fadeInView(tagView);
                            } else {
                                tagView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            tagView.setVisibility(View.GONE);
                            postTag = false;
                        }
                    }
                } else {
                    if (left + width > LandaRioApplication.screenWidth
                            || top + height > LandaRioApplication.screenWidth
                            || left < 0
                            || top < 0) {
                        if ((left + width > LandaRioApplication.screenWidth)
                                && (left - width > 0)) {
                            tag.dir = "l";
                            if (!disableTagAnimation) {
                                fadeInView(tagView);
                            } else {
                                tagView.setVisibility(View.INVISIBLE);
                            }
                        } else if ((height + top < LandaRioApplication.screenWidth)
                                && top > 0) {
                            tag.dir = "l";
                            if (!disableTagAnimation) {
                                fadeInView(tagView);
                            } else {
                                tagView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            tagView.setVisibility(View.GONE);
                            postTag = false;
                        }
                    }
                }

                // The margins set the tag's point as its left edge, or as its right edge for "l"
                // tags by subtracting the width. The fade-in runs 50 ms after the new layout
                // params are applied.
                if (postTag) {
                    tagView.setFlipped("l".equals(tag.dir));
                    tagLayoutParams.leftMargin = left;
                    tagLayoutParams.topMargin = top;
                    if (tag.dir.equals("l")) {
                        tagLayoutParams.leftMargin -= width;
                    }
                    tagView.setLayoutParams(tagLayoutParams);

                    tagView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!disableTagAnimation) {
                                fadeInView(tagView);
                            } else {
                                tagView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 50);
                    // Tags of type "board" open their URL through TransferHelper. Any other tag
                    // opens the tag feed, passing the tag's name as "tag".
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("board".equals(tag.type)) {
                                TransferHelper.transfer(context, tag.url);
                            } else {
                                Intent intent = new Intent(context, StaggeredTagActivity.class);
                                intent.putExtra("tag", tag.name);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setPraiseListener(PraiseCommentShareClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Fades a view in from alpha 0 to 1 over 1000 ms. It does nothing for a view that is already
     * VISIBLE, so repeated calls for one tag start only one fade.
     */
    private void fadeInView(final View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(1000);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (view != null) {
                                    // Visibility changes to VISIBLE only when the animation
                                    // starts. By then the animator has already set alpha to 0, so
                                    // the view never shows at full opacity before fading.
                                    view.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.start();
                    }
                }
            });
        }
    }

    public void setDisableTagAnimation(boolean disableTagAnimation) {
        this.disableTagAnimation = disableTagAnimation;
    }
}
