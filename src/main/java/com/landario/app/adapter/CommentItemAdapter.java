/*
 * Renders a comment list where each row shows an optional thumbnail of the comment's first picture
 * and one line of styled text. bindComment builds that line in a shared SpannableStringBuilder in
 * this order: the username, then an author badge when the commenter is the set author, then a
 * "回复@name" part when the comment replies to someone other than the current comment, then a
 * full-width colon and the content. Each clickable part carries its own span. Taps on the row or
 * content report a reply and long presses report a delete, both through the click listener with
 * currentComment and the row's comment.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.utils.Tools;
import com.landario.app.utils.WwmImageSpan;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.CustomLinkMovementMethod;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.Logger;

public class CommentItemAdapter extends AdapterBase<CommentBean> {
    /**
     * Reused for every row; it is cleared of text and spans at the start of each bind, so one
     * row's text never leaks into the next.
     */
    final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    private CommentOnClickListener clickListener;
    /**
     * The comment these rows reply under; it decides whether a reply target is shown and is handed
     * to the listener on each tap.
     */
    private CommentBean currentComment;
    /**
     * Uid of the author; comments whose uid matches it get the badge.
     */
    private String authorId;

    public CommentItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ContentHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comment_item_layout, null);
            holder = new ContentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentHolder) convertView.getTag();
        }

        bindComment(holder, position);
        convertView.clearFocus();
        return convertView;
    }

    private void bindComment(final ContentHolder holder, int position) {
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        final CommentBean comment = items.get(position);
        if (comment != null) {
            if (!Tools.isListEmpty(comment.pics)) {
                holder.commentImage.setVisibility(View.VISIBLE);
                PictureEntity pic = comment.pics.get(0);
                // Opens the image browser with all of the comment's pictures. From an Activity the
                // thumbnail animates into it, using the first picture's height and width;
                // otherwise it starts plainly.
                holder.commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BrowseImageActivity.class);
                        intent.putExtra("browse_image_list", comment.pics);
                        if (context instanceof Activity) {
                            ActivityTransitionLauncher.from((Activity) context)
                                    .setView(holder.commentImage)
                                    .setExitAnim(comment.pics.get(0).height)
                                    .setEnterAnim(comment.pics.get(0).width)
                                    .start(intent);

                        } else {
                            context.startActivity(intent);
                        }
                    }
                });
                ImageLoaderFactory.getInstance().init(context).display(holder.commentImage, pic.url, ImageLoaderWrapper.DisplayOption.thumbnailOption());
            } else {
                holder.commentImage.setVisibility(View.GONE);
            }

            // Both calls are needed: clear drops the text and clearSpans drops any spans left from
            // the previous row.
            spannableBuilder.clear();
            spannableBuilder.clearSpans();
            if (!TextUtils.isEmpty(comment.username)) {
                spannableBuilder.append(comment.username);
            }
            // Marks where the clickable name ends; if the badge is added it moves past the badge,
            // so the name span covers both. For "Ann" plus the four-character "[作者]" it ends at 7.
            int start = spannableBuilder.length();
            CommentClickSpan nameSpan = new CommentClickSpan(comment.username, "#2696ff");
            nameSpan.setListener(new HyperLinkClick() {
                @Override
                public void onLinkClick(String url) {
                    // Tapping your own name opens nothing; any other user's name opens their
                    // profile.
                    if (!LandaRioApplication.uid.equals(comment.uid)) {
                        Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", comment.uid);
                        context.startActivity(intent);
                    }
                }
            });

            // The "[作者]" text is a placeholder that the image span draws over as the badge.
            if (!TextUtils.isEmpty(authorId) && (authorId.equals(comment.uid))) {
                spannableBuilder.append("[作者]");
                Resources resources = this.context.getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_zuozhe);
                BitmapDrawable bmpDraw = new BitmapDrawable(this.context.getResources(), bitmap);
                // Badge height is 14dp and its width keeps the bitmap's ratio: a 60x30 bitmap at
                // density 2 gets height 28, scale 28/30, width 56.
                int height = Math.round(14 * LandaRioApplication.density);
                if (bmpDraw != null) {
                    float scale = height * 1.0f / bitmap.getHeight();
                    int width = Math.round(bitmap.getWidth() * scale);
                    bmpDraw.setBounds(0, 0, width, height);
                }
                WwmImageSpan drawableSpan = new WwmImageSpan(bmpDraw, WwmImageSpan.ALIGN_CENTER);
                spannableBuilder.setSpan(drawableSpan, start, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = spannableBuilder.length();
            }

            // The reply target shows only when the current comment has a cid, the comment has a
            // recid that is neither empty nor "0", that recid is not the current comment's cid,
            // and a reply username exists. Replies straight to the current comment show no target.
            if (currentComment != null && currentComment.cid != null) {
                if (!TextUtils.isEmpty(comment.recid) && !"0".equals(comment.recid)) {
                    if (!(currentComment.cid.equals(comment.recid)) && !TextUtils.isEmpty(comment.reusername)) {
                        CommentClickSpan replySpan = new CommentClickSpan(comment.reusername, "#2696ff");
                        replySpan.setListener(new HyperLinkClick() {
                            @Override
                            public void onLinkClick(String url) {
                                if (!LandaRioApplication.uid.equals(comment.reuid)) {
                                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                                    intent.putExtra("uid", comment.reuid);
                                    context.startActivity(intent);
                                }
                            }
                        });

                        spannableBuilder.append("回复");
                        // The span starts after "回复", so only "@name" is clickable.
                        int replyStart = spannableBuilder.length();
                        spannableBuilder.append("@").append(comment.reusername);
                        spannableBuilder.setSpan(replySpan, replyStart, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            spannableBuilder.append("：");

            int contentStart = spannableBuilder.length();
            spannableBuilder.append(comment.content);
            int end = spannableBuilder.length();
            // Tapping the content, like tapping the row, asks the listener to reply to this
            // comment.
            CommentClickSpan commentSpan = new CommentClickSpan(comment.content, "#5d5d5d");
            commentSpan.setListener(new HyperLinkClick() {
                @Override
                public void onLinkClick(String url) {
                    if (clickListener != null) {
                        clickListener.onCommentReply(holder.rootView, currentComment, comment);
                    }
                }
            });

            // The name span is set last because start only settles once the badge has been added.
            spannableBuilder.setSpan(nameSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.setSpan(commentSpan, contentStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Emoticon codes in the text are turned into images sized 14dp before it is shown.
            holder.contentText.setText(EmotionHelper.applyEmotionSpans(context, spannableBuilder, false, Math.round(14 * LandaRioApplication.density)));

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCommentReply(holder.rootView, currentComment, comment);
                    }
                }
            });
            // Long press is set on the text as well as the row; returning true consumes it so no
            // click follows.
            holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCommentDelete(holder.rootView, currentComment, comment);
                    }
                    return true;
                }
            });

            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.error("child view onLongClick");
                    if (clickListener != null) {
                        clickListener.onCommentDelete(holder.rootView, currentComment, comment);
                    }
                    return true;
                }
            });

            // The movement method is what lets the click spans in the text respond to taps.
            holder.contentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
        }
    }

    /**
     * Its three views are filled by the generated binder when ButterKnife.bind runs in the
     * constructor; rootView is kept so listeners can pass the row to the callback.
     */
    class ContentHolder {
        @Bind(R.id.comment_item_text)
        TextView contentText;
        @Bind(R.id.comment_item_img)
        ImageView commentImage;
        @Bind(R.id.comment_item_name_text)
        TextView nameText;
        View rootView;

        public ContentHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    public CommentOnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(CommentOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Listeners read this field when tapped, not at bind time, so a new value applies to taps on
     * rows already shown.
     */
    public void setCurrentComment(CommentBean currentComment) {
        this.currentComment = currentComment;
    }

    /**
     * Nothing is redrawn here, so a new author id only shows once rows are bound again.
     */
    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

}
