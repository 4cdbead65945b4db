/*
 * Shows one CommentBean as a RecyclerView row with the author's avatar, name and time, a side
 * mark, emoji-rendered text, the first attached picture, a nested list of replies and a praise
 * counter. createViewHolder builds the row with margins scaled by the screen density.
 * bindViewHolder fills the row on every bind and reuses the nested ListView's CommentItemAdapter
 * when one is already attached. Row taps, long presses and praise taps go to the two listeners set
 * through the chaining setters. Those listeners are read when the gesture happens, but the nested
 * reply adapter is given the comment listener at bind time. A praise tap changes data.ifup and
 * data.ups in place before the praise listener is called.
 */
package com.landario.app.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.CommentItemAdapter;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.CustomLinkMovementMethod;
import com.landario.app.widget.HeadView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import com.landario.app.utils.WwmImageSpan;

public class GuanDianCell extends RVBaseCell<CommentBean> {
    /**
     * Receives row taps as replies and long presses as deletes, and is handed to the nested reply
     * adapter on each bind. While it is null, those gestures do nothing.
     */
    private CommentOnClickListener commentClickListener;
    /**
     * Called after the local praise state has been toggled, so it sees the new ifup and ups
     * values.
     */
    private OnCommentPraiseClickListener<CommentBean> praiseClickListener;

    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.defaultOption();

    public GuanDianCell(CommentBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // RecyclerView uses this number to decide which holders can be recycled for this cell, so
        // rows that return the same value share holders.
        return 25;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout's root parameters, which is why
        // RecyclerView.LayoutParams are built and set explicitly below.
        View rootView = View.inflate(parent.getContext(), R.layout.cell_guandian_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The margins are dp values multiplied by the density. At density 2.0 this gives a 20 px
        // bottom margin and 10 px on each side.
        param.bottomMargin = Math.round(10 * LandaRioApplication.density);
        param.leftMargin = Math.round(5 * LandaRioApplication.density);
        param.rightMargin = Math.round(5 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(param);

        return holder;
    }

    @Override
    public void bindViewHolder(final RVBaseViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            final Context context = holder.itemView.getContext();
            if (context != null && data != null) {
                HeadView headView = (HeadView)holder.findView(R.id.head_view);
                TextView nameText = holder.findTextView(R.id.comment_usr_name_text);
                TextView timeText = holder.findTextView(R.id.comment_publish_time_text);
                final TextView commentPraiseText = holder.findTextView(R.id.comment_praise_text);
                TextView contenTextView = holder.findTextView(R.id.detail_comment_content);
                final ImageView contentImageView = holder.findImageView(R.id.detail_comment_image);
                ListView commentListView = (ListView)holder.findView(R.id.comment_child_listview);
                ImageView markImageView = holder.findImageView(R.id.guandian_mark_img);
                holder.itemView.clearFocus();
                // Tapping anywhere on the row asks the listener to reply to this comment, passing
                // null as the third argument.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentReply(holder.itemView, data, null);
                        }
                    }
                });

                // Per the existing comments, a claim of "1" shows the pro mark and "2" the con
                // mark. Any other value, including empty or null, makes the mark INVISIBLE, so it
                // keeps its space and the name line does not shift.
                if (!TextUtils.isEmpty(data.claim)) {
                    markImageView.setVisibility(View.VISIBLE);
                    if ("1".equals(data.claim)) { // 正方
                        markImageView.setImageResource(R.drawable.ic_shuoshuo_zheng_mark);
                    } else if ("2".equals(data.claim)) { // 反方
                        markImageView.setImageResource(R.drawable.ic_shuoshuo_fan_mark);
                    } else {
                        markImageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    markImageView.setVisibility(View.INVISIBLE);
                }

                // When there is no honor object, an empty string is passed for the honor image.
                // The third image argument is always empty here.
                headView.setImages(data.avatar, data.honor != null ? data.honor.honor_image : "", "", data.avatar_corner);
                // Returning true consumes the long press, so releasing it does not also fire the
                // row's reply click.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Logger.error("onLongClick");
                        if (commentClickListener != null) {
                            commentClickListener.onCommentDelete(v, data, null);
                        }
                        return true;
                    }
                });
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile page opens only for another user's avatar. Tapping your own
                        // avatar does nothing.
                        if (!LandaRioApplication.uid.equals(data.uid)) {
                            Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                            intent.putExtra("uid", data.uid);
                            context.startActivity(intent);
                        }
                    }
                });

                nameText.setText(data.username);
                timeText.setText(data.time + "");
                // GONE removes the text view from the layout entirely when the comment has no
                // text.
                contenTextView.setVisibility(TextUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE);
                // Concatenating with an empty string turns a null content into the text "null",
                // but in that case the view has already been hidden on the line above.
                String contentSource = data.content + "";
                String replyName = "";
                if (!TextUtils.isEmpty(replyName)) {
                    // 回复某人
                    SpannableString spannableString = new SpannableString(contentSource);
                    CommentClickSpan clickSpan = new CommentClickSpan(replyName, "#323232");
                    // The clickable span covers the first replyName.length() characters, so the
                    // content is expected to start with the reply name.
                    spannableString.setSpan(clickSpan, 0, replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    clickSpan.setListener(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String name) {
                            if (!LandaRioApplication.uid.equals(data.uid)) {
                                Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", data.uid);
                                context.startActivity(intent);
                            }
                        }
                    });

                    contenTextView.setText(EmotionHelper.applyEmotionSpan(context, spannableString.toString(), false, Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                    // A link movement method is needed for the text view to pass taps on to
                    // clickable spans.
                    contenTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    // Consuming the long press on the text keeps it from reaching the row's delete
                    // handler.
                    contenTextView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return true;
                        }
                    });
                } else {
                    // Emoji images are sized at 14 dp and aligned to the text baseline. At density
                    // 3.0 they are 42 px.
                    contenTextView.setText(EmotionHelper.applyEmotionSpan(context, contentSource, false, Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                }

                // When the comment has replies, the nested list is shown and refreshed with them.
                // Otherwise the list is emptied and hidden.
                if(!Tools.isListEmpty(data.conv_list)) {
                    commentListView.clearFocus();
                    commentListView.setVisibility(View.VISIBLE);
                    CommentItemAdapter itemAdapter = null;
                    // Holders are recycled, so an adapter left on the ListView by an earlier bind
                    // is reused rather than replaced.
                    if(commentListView.getAdapter() != null && commentListView.getAdapter() instanceof CommentItemAdapter) {
                        itemAdapter = (CommentItemAdapter) commentListView.getAdapter();
                    } else {
                        itemAdapter = new CommentItemAdapter(context);
                        commentListView.setAdapter(itemAdapter);
                    }

                    // The listener and the parent comment are set again on every bind, because a
                    // recycled adapter may still hold another comment's values.
                    itemAdapter.setClickListener(commentClickListener);
                    itemAdapter.setCurrentComment(data);
                    itemAdapter.replaceItems(data.conv_list);
                    commentListView.invalidate();
                } else {
                    // Clearing the old replies stops a recycled holder from keeping another
                    // comment's rows in its adapter.
                    if (commentListView.getAdapter() != null) {
                        ((CommentItemAdapter)commentListView.getAdapter()).clearItems();
                    }
                    commentListView.setVisibility(View.GONE);
                }

                final ArrayList<PictureEntity> pictures = data.pics;
                // Only the first picture is displayed and sized for the transition, but tapping it
                // passes the whole list to the image browser.
                if (!Tools.isListEmpty(pictures)) {
                    contentImageView.setVisibility(View.VISIBLE);
                    contentImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BrowseImageActivity.class);
                            intent.putExtra("browse_image_list", pictures);

                            // The shared-view transition needs an Activity. Any other context
                            // falls back to a plain startActivity.
                            if (context instanceof Activity) {
                                ActivityTransitionLauncher.from((Activity) context)
                                        .setView(contentImageView)
                                        .setExitAnim(pictures.get(0).height)
                                        .setEnterAnim(pictures.get(0).width)
                                        .start(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    });
                    ImageLoaderFactory.getInstance().init(context).display(contentImageView, pictures.get(0).url, ImageLoaderWrapper.DisplayOption.defaultOption());
                } else {
                    contentImageView.setVisibility(View.GONE);
                }

                commentPraiseText.requestFocus();
                commentPraiseText.setClickable(true);
                commentPraiseText.setSelected(data.ifup);
                // With zero praises the label "赞" is shown instead of a number.
                if (data.ups == 0) {
                    commentPraiseText.setText("赞");
                } else {
                    commentPraiseText.setText("" + data.ups);
                }
                // The tag stores this cell on the praise view, so code holding only the view can
                // reach it.
                commentPraiseText.setTag(this);
                commentPraiseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the user is logged out and gets redirected, the praise state is
                        // left unchanged and the listener is not called.
                        final boolean redirected = Tools.redirectToRegisterIfLoggedOut(context, view);
                        if(!redirected) {
                            // The tap toggles the praise. For example, ifup true with ups 5
                            // becomes false with 4, and ifup false with ups 5 plays the animation
                            // and becomes true with 6. Decrementing only while ups is above 0
                            // keeps the count from going negative.
                            if (data.ifup) {
                                data.ifup = false;
                                if (data.ups > 0) {
                                    data.ups--;
                                }
                            } else {
                                AnimationUtil.playPraiseAnimation(commentPraiseText);
                                data.ifup = true;
                                data.ups++;
                            }
                            commentPraiseText.setSelected(data.ifup);
                            // The label is refreshed with the same rule as at bind time, with <= 0
                            // also covering a negative count coming from the data.
                            if (data.ups <= 0) {
                                commentPraiseText.setText("赞");
                            } else {
                                commentPraiseText.setText("" + data.ups);
                            }

                            // The listener is called after the view and the data already show the
                            // new state.
                            if(praiseClickListener != null) {
                                praiseClickListener.onPraiseClick(commentPraiseText, data);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns this so the cell can be built and configured in one chained expression.
     */
    public GuanDianCell setCommentClickListener(CommentOnClickListener commentListener) {
        this.commentClickListener = commentListener;
        return this;
    }

    public GuanDianCell setPraiseClickListener(OnCommentPraiseClickListener<CommentBean> listener) {
        this.praiseClickListener = listener;
        return this;
    }

}
