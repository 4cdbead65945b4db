/*
 * Shows one comment floor in a list row. The constructor looks up the row's views, and the chained
 * setters hand in the image loader, the reply/delete and praise listeners and the author uid.
 * bindComment then reads them to fill the avatar, name, contribution badge, text, nested reply
 * list, first picture and praise count. Click handlers either call back through the listeners or
 * start BrowseUserInfoActivity or BrowseImageActivity. A praise click edits the bound comment
 * object in place before it notifies the praise listener.
 */
package com.landario.app.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.CommentItemAdapter;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.utils.WwmImageSpan;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.CustomLinkMovementMethod;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.RoundTextView;
import com.landario.app.widget.WWMListView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;

public class CommentHolder extends RecyclerView.ViewHolder {
    /**
     * Every holder shares this flag. It is set from the long-pressed floor's showTaobao just
     * before onCommentDelete is called, so the delete listener can read which kind of floor was
     * pressed.
     */
    public static boolean isOfficial = false;
    public HeadView headView;
    public TextView praiseText;
    public TextView userNameText;
    public TextView publishTimeText;
    public TextView contentText;
    public ImageView contentImage;
    public WWMListView childListView;
    public ImageView devoteImage;
    public RoundTextView devotePostText;
    private Context context;
    private ImageLoaderWrapper imageLoader;
    private CommentOnClickListener commentClickListener;
    private OnCommentPraiseClickListener<CommentsFloor> praiseClickListener;
    private String currentUid;
    /**
     * Reused for the author-tagged name on each bind. It is cleared of text and spans before every
     * use so nothing from a previous row remains.
     */
    final SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

    public CommentHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        headView = (HeadView) itemView.findViewById(R.id.head_view);
        praiseText = (TextView) itemView.findViewById(R.id.topic_detail_comment_praise_text);
        userNameText = (TextView) itemView.findViewById(R.id.topic_detial_comment_usr_name_text);
        publishTimeText = (TextView) itemView.findViewById(R.id.topic_detial_comment_publish_time_text);
        contentText = (TextView) itemView.findViewById(R.id.topic_detail_comment_content);
        contentImage = (ImageView) itemView.findViewById(R.id.topic_detail_comment_image);
        childListView = (WWMListView) itemView.findViewById(R.id.comment_child_listview);
        devoteImage = (ImageView) itemView.findViewById(R.id.devote_img);
        devotePostText = (RoundTextView) itemView.findViewById(R.id.devote_post_text);

    }

    /**
     * With a null parent, the root element's layout_ attributes are dropped. The returned view is
     * what the CommentHolder constructor expects.
     */
    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_detail_comment_layout, null);
    }

    /**
     * The setters return this so they can be chained after construction. bindComment reads
     * imageLoader and currentUid while it runs, so set them before calling it. The holder reads
     * commentClickListener and praiseClickListener when a click happens, but the nested reply
     * adapter receives commentClickListener at bind time.
     */
    public CommentHolder setImageLoader(ImageLoaderWrapper imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public CommentHolder setCommentClickListener(CommentOnClickListener clickListener) {
        this.commentClickListener = clickListener;
        return this;
    }

    public CommentHolder setPraiseClickListener(OnCommentPraiseClickListener<CommentsFloor> praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
        return this;
    }

    public CommentHolder setCurrentUid(String uid) {
        this.currentUid = uid;
        return this;
    }

    /**
     * Binds only when layoutInfo.bean is a CommentsFloor with a non-null comment; otherwise the
     * views keep their previous content. Returns this for chaining.
     */
    public CommentHolder bindComment(LayoutInfo layoutInfo) {

        if (CommentsFloor.class.isInstance(layoutInfo.bean)) {
            final CommentsFloor floor = (CommentsFloor) layoutInfo.bean;

            if (floor.comment != null) {

                // A title_url shows the image badge and hides the text badge. Without it, the text
                // badge comes from contributionDataBean, and when contributionDataBean is null the
                // text badge keeps its previous visibility.
                if (!TextUtils.isEmpty(floor.comment.title_url)) {
                    devoteImage.setVisibility(View.VISIBLE);
                    devotePostText.setVisibility(View.GONE);
                    if (imageLoader != null) {
                        imageLoader.init(context).display(devoteImage, floor.comment.title_url,
                                ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        if (loadedImage != null && devoteImage != null) {

                                            ViewGroup.LayoutParams layoutParams = devoteImage.getLayoutParams();

                                            // Scales the badge to 13dp tall while keeping its
                                            // aspect ratio. At density 2 the target is 26px, so a
                                            // 100x40 bitmap gives scale 0.65 and width round(65 +
                                            // 0.5) = 66.
                                            int originalHeight = loadedImage.getHeight();
                                            int wannHeight = Math.round(13 * LandaRioApplication.density);
                                            float orignalScale = wannHeight * 1.0f / originalHeight;
                                            int width = Math.round(orignalScale * loadedImage.getWidth() + 0.5f);

                                            layoutParams.width = width;
                                            layoutParams.height = wannHeight;

                                            devoteImage.setLayoutParams(layoutParams);

                                        }
                                    }
                                });
                    } else {
                        new Throwable("ImageLoaderWrapper is null !");
                    }

                } else {
                    devoteImage.setVisibility(View.GONE);
                    if (floor.comment.contributionDataBean != null) {

                        //显示专属贡献文字
                        if (!StringUtils.isEmpty(floor.comment.contributionDataBean.color) && !StringUtils.isEmpty(floor.comment.contributionDataBean.name)) {
                            // Color and name must both be non-empty. The color string becomes the
                            // rounded badge background.
                            devotePostText.setVisibility(View.VISIBLE);
                            devotePostText.setRoundBackground(floor.comment.contributionDataBean.color);
                            devotePostText.setText(floor.comment.contributionDataBean.name);
                        } else {
                            devotePostText.setVisibility(View.GONE);
                        }
                    }
                }

                // Tapping anywhere on the row forwards a reply request for floor.comment with null
                // as the third argument. Nothing happens if no commentClickListener is set at
                // click time.
                itemView.setClickable(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentReply(itemView, floor.comment, null);
                        }
                    }
                });
                final String user_avatar = floor.comment.avatar;
                final String avatar_corner = floor.comment.avatar_corner;
                // With no honor the badge URL is the empty string. The third image argument is
                // always passed empty.
                String imageUrl = floor.comment.honor != null ? floor.comment.honor.honor_image : "";
                headView.setImages(user_avatar, imageUrl, "", avatar_corner);

                // Returning true consumes the long press, so the row's tap handler does not also
                // fire, even when no listener is set.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Logger.error("onLongClick");
                        if (commentClickListener != null) {
                            isOfficial = floor.showTaobao;
                            commentClickListener.onCommentDelete(v, floor.comment, null);
                        }
                        return true;

                    }
                });


                // Opens the profile screen only for another user's avatar; tapping the signed-in
                // user's own avatar does nothing.
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LandaRioApplication.uid.equals(floor.comment.uid)) {
                            Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", floor.comment.uid);
                            context.startActivity(intent);
                        }
                    }
                });

                // When the comment's uid equals currentUid, the name gets the author badge;
                // otherwise the plain username is shown.
                if(null!=currentUid&&floor.comment!=null&&floor.comment.uid!=null && currentUid.equals(floor.comment.uid)){
                    contentBuilder.clear();
                    contentBuilder.clearSpans();
                    contentBuilder.append(floor.comment.username).append("[作者]");
                    // The badge image replaces the four characters of "[作者]" appended after the
                    // name. For the name "Ann", start = 3 and end = 7, so the span covers exactly
                    // the tag.
                    int start = floor.comment.username.length();
                    int end = start + 4;
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zuozhe);
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    if (drawable != null) {
                        // Uses the same 13dp height scaling as the title badge but without the
                        // +0.5, so a 100x40 bitmap at density 2 becomes 65x26.
                        int wannHeight = Math.round(13 * LandaRioApplication.density);
                        float orignalScale = wannHeight * 1.0f / bitmap.getHeight();
                        int width = Math.round(orignalScale * bitmap.getWidth());
                        drawable.setBounds(0, 0, width, wannHeight);
                    }
                    WwmImageSpan imageSpan = new WwmImageSpan(drawable, WwmImageSpan.ALIGN_CENTER);
                    contentBuilder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    userNameText.setText(contentBuilder);
                }else {
                    userNameText.setText(floor.comment.username);
                }

                // Concatenating with "" turns the time value into text whatever its type.
                publishTimeText.setText("" + floor.comment.time);
                contentText.setVisibility(TextUtils.isEmpty(floor.comment.content) ? View.GONE : View.VISIBLE);
                // When showTaobao is set, comments from uid "38" or "39" use color_ff6464 and all
                // others use color_323232. floor.comment.uid must be non-null on that path because
                // equals is called on it.
                if (floor.showTaobao && (floor.comment.uid.equals("38") || floor.comment.uid.equals("39"))) {
                    contentText.setTextColor(context.getResources().getColor(R.color.color_ff6464));
                } else {
                    contentText.setTextColor(context.getResources().getColor(R.color.color_323232));
                }

                String div_image = "";
                // A null content becomes the text "null" here, but the visibility step above has
                // already hidden contentText in that case.
                String rateString = div_image + floor.comment.content;

                if (!TextUtils.isEmpty("")) {

                    SpannableString spannableString = new SpannableString(rateString);
                    CommentClickSpan clickSpan = new CommentClickSpan("", "#323232");

                    spannableString.setSpan(clickSpan, 0, ("").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    clickSpan.setListener(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String link) {
                            if (!LandaRioApplication.uid.equals(floor.comment.uid)) {
                                Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", floor.comment.uid);
                                context.startActivity(intent);
                            }
                        }
                    });
                    contentText.setText(EmotionHelper.applyEmotionSpan(context, spannableString.toString(), false, Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));

                    contentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    contentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });

                } else {
                    // The text passes through EmotionHelper.applyEmotionSpan with a 14dp size and
                    // baseline alignment.
                    contentText.setText(EmotionHelper.applyEmotionSpan(context, rateString, false, Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                }

                // Nested replies get a fresh CommentItemAdapter on every bind. The old adapter is
                // detached first, and the author id, listener and parent comment are set before
                // replaceItems loads the list.
                if (!Tools.isListEmpty(floor.comment.conv_list)) {
                    childListView.setVisibility(View.VISIBLE);
                    if (null != childListView.getAdapter()) {
                        childListView.setAdapter(null);
                    }
                    CommentItemAdapter commentItemAdapter = new CommentItemAdapter(context);
                    childListView.setAdapter(commentItemAdapter);
                    commentItemAdapter.setAuthorId(currentUid);
                    commentItemAdapter.setClickListener(commentClickListener);
                    commentItemAdapter.setCurrentComment(floor.comment);
                    commentItemAdapter.replaceItems(floor.comment.conv_list);
                } else {
                    // With no replies, the existing adapter is emptied and the list is hidden, so
                    // a recycled row shows no replies from an earlier comment.
                    if (null != childListView.getAdapter()) {
                        ((CommentItemAdapter) childListView.getAdapter()).clearItems();
                    }
                    childListView.setVisibility(View.GONE);
                }

                // Only the first picture is shown, as a thumbnail. A tap opens BrowseImageActivity
                // with the whole list.
                final ArrayList<PictureEntity> pics = floor.comment.pics;
                if (!Tools.isListEmpty(pics)) {
                    contentImage.setVisibility(View.VISIBLE);
                    contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, BrowseImageActivity.class);
                            intent.putExtra("browse_image_list", pics);
                            // From an Activity, the launch goes through ActivityTransitionLauncher
                            // anchored on contentImage and is given the first picture's height and
                            // width. Any other Context starts the intent directly.
                            if (context instanceof Activity) {
                                ActivityTransitionLauncher.from(((Activity) context))
                                        .setView(contentImage)
                                        .setExitAnim(pics.get(0).height)
                                        .setEnterAnim(pics.get(0).width)
                                        .start(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    });

                    if (imageLoader != null) {
                        imageLoader.init(context).display(contentImage, pics.get(0).url, ImageLoaderWrapper.DisplayOption.thumbnailOption());
                    } else {
                        new Throwable("ImageLoaderWrapper is null !");
                    }
                } else {
                    contentImage.setVisibility(View.GONE);
                }

                praiseText.requestFocus();
                praiseText.setClickable(true);
                // Selection state mirrors ifup, and a count of 0 shows the 赞 label instead of a
                // number.
                praiseText.setSelected(floor.comment.ifup);
                if (floor.comment.ups == 0) {
                    praiseText.setText("赞");
                } else {
                    praiseText.setText("" + floor.comment.ups);
                }
                // Storing the holder as the tag lets code that holds only praiseText get back to
                // this holder.
                praiseText.setTag(this);
                praiseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only when redirectToRegisterIfLoggedOut returns false and toggles
                        // the model in place. With ifup true and ups 1, a tap gives ifup false,
                        // ups 0 and the 赞 label. Tapping again plays the animation and gives ifup
                        // true, ups 1. Un-praising never drops the count below 0.
                        if (!Tools.redirectToRegisterIfLoggedOut(context, v)) {
                            if (floor.comment.ifup) {
                                floor.comment.ifup = false;
                                if (floor.comment.ups > 0) {
                                    floor.comment.ups--;
                                }
                            } else {
                                AnimationUtil.playPraiseAnimation(praiseText);
                                floor.comment.ifup = true;
                                floor.comment.ups = floor.comment.ups + 1;
                            }
                            praiseText.setSelected(floor.comment.ifup);
                            if (floor.comment.ups <= 0) {
                                praiseText.setText("赞");
                            } else {
                                praiseText.setText("" + floor.comment.ups);
                            }
                            // The listener is called after the local change, so it receives the
                            // already-updated floor.
                            if (praiseClickListener != null) {
                                praiseClickListener.onPraiseClick(praiseText, floor);
                            }

                        }
                    }
                });
            }
        }
        return this;
    }

}
