/*
 * Renders one saved topic draft as a swipeable list row: the text with @-mentions and emoticons,
 * up to three picture or video thumbnails, a midier/subject header and the save time.
 * bindViewHolder fills the row and wires its clicks. It passes picture or video items to
 * showImages and the text to renderContent, and showImages gets video frames through
 * extractVideoThumbnail. Tapping the row reopens the draft in NewPublishTopicActivity, and the
 * delete text reports this cell to the inherited delete listener. Swipe handling is wired only
 * when the inherited touchHelper is set.
 */
package com.landario.app.cell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class TopicDraftCell extends RVBaseCell<TopicPublishEntity> {

    public TopicDraftCell(TopicPublishEntity data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // View type reported to the list. The four cells in these files return distinct values (1,
        // 18, 17, 14), so RecyclerView never recycles one cell's holder for another.
        return 1;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so explicit
        // match-width, wrap-height params are attached below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_draft_item_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (touchHelper != null) {
            // The swipe width is 100dp converted to pixels, for example 300px at density 3.
            holder.setSwipeWidth(Math.round(100 * LandaRioApplication.density));
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A swipe starts on the initial press only; returning true consumes every
                    // touch event this listener receives.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        touchHelper.startSwipe(holder);
                    }
                    return true;
                }
            });
        }
        if (data != null) {
            TextView topicTextContent = holder.findTextView(R.id.topic_draft_content_text);
            TextView recentTopicTitle = holder.findTextView(R.id.topic_draft_midier_subject_text);
            TextView timeText = holder.findTextView(R.id.topic_draft_time_text);
            GridLayout imageLayout = (GridLayout) holder.findView(R.id.topic_draft_img_layout);
            RelativeLayout swipeLayout = (RelativeLayout) holder.findView(R.id.topic_draft_swipe_layout);
            TextView deleteText = holder.findTextView(R.id.topic_draft_delete_text);
            LinearLayout.LayoutParams gridLayoutLS = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            // The text view is hidden only when there is neither content nor any invited user. The
            // grid's top margin then drops to 0 so no gap remains; otherwise the margin is 10dp,
            // which is 30px at density 3.
            if (TextUtils.isEmpty(data.content) && Tools.isListEmpty(data.inviteUsers)) {
                topicTextContent.setVisibility(View.GONE);
                gridLayoutLS.topMargin = 0;
            } else {
                topicTextContent.setVisibility(View.VISIBLE);
                renderContent(topicTextContent);
                gridLayoutLS.topMargin = Math.round(10 * LandaRioApplication.density);
            }
            imageLayout.setLayoutParams(gridLayoutLS);
            // Pictures take priority over video. Only pictures whose files still exist are kept,
            // so a draft with 4 pictures, one of them deleted, passes 3 items on; if none survive,
            // the grid is hidden.
            if (!Tools.isListEmpty(data.pictures)) {
                ArrayList<Object> imgList = new ArrayList<Object>();
                for (PictureEntity pictureEntity : data.pictures) {
                    String filePath = pictureEntity.path;
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        imgList.add(pictureEntity);
                    }
                }
                if (!Tools.isListEmpty(imgList)) {
                    imageLayout.setVisibility(View.VISIBLE);
                    showImages(imgList, imageLayout);
                } else {
                    imageLayout.setVisibility(View.GONE);
                }
            } else if (data.video != null && data.video.object != null) {
                String videoPath = data.video.object.getOutputTempVideoPath();
                if (new File(videoPath).exists()) {
                    ArrayList<Object> videoList = new ArrayList<Object>();
                    videoList.add(data.video);
                    imageLayout.setVisibility(View.VISIBLE);
                    showImages(videoList, imageLayout);
                } else {
                    imageLayout.setVisibility(View.GONE);
                }
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            // The subject takes precedence and uses its own midier's name, giving text such as
            // "Cats  #Daily#". The draft's midier name is shown only when there is no subject.
            if (data.midier != null || data.subject != null) {
                recentTopicTitle.setVisibility(View.VISIBLE);
                if (data.subject != null) {
                    recentTopicTitle.setText(data.subject.midier.name + "  #" + data.subject.name + "#");
                } else {
                    recentTopicTitle.setText(data.midier.name);
                }
            } else {
                recentTopicTitle.setVisibility(View.GONE);
            }
            // saveTime is read as epoch milliseconds. If formatting yields an empty string, the
            // time view keeps whatever text it already had.
            String time = TimeUtils.formatDate(new Date(data.saveTime), "yy-MM-dd HH:mm");
            if (!TextUtils.isEmpty(time)) {
                timeText.setText(time);
            }
            swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open swipe is closed before the editor opens. The whole entity travels
                    // in the intent under the key "extra".
                    if (touchHelper != null) {
                        touchHelper.closeSwipe();
                    }
                    Intent intent = new Intent(v.getContext(), NewPublishTopicActivity.class);
                    intent.putExtra("extra", data);
                    v.getContext().startActivity(intent);
                }
            });
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell passes itself to the listener so the owner can identify the draft
                    // to remove. Nothing happens if no listener is set.
                    if (TopicDraftCell.this.deleteListener != null) {
                        TopicDraftCell.this.deleteListener.onItemDelete(TopicDraftCell.this);
                    }
                }
            });
        }
    }

    /**
     * Reuses the grid's existing child tiles, adding or removing tiles until their count matches
     * the items shown. It then fills each tile with a picture loaded from disk or a video frame
     * plus a play icon.
     */
    private void showImages(ArrayList<Object> imgList, GridLayout imageLayout) {
        // At most three tiles are shown: 5 items give num 3, and 2 items give num 2.
        int num = imgList.size() > 3 ? 3 : imgList.size();
        int oldNum = imageLayout.getChildCount();
        int change = Math.abs(oldNum - num);
        if (change > 0) {
            if (oldNum > num) {
                imageLayout.removeViews(num - 1, change);
            } else if (oldNum < num) {
                View addView = null;
                for (int i = 0; i < change; i++) {
                    addView = LayoutInflater.from(imageLayout.getContext()).inflate(R.layout.topic_draft_image_layout, null);
                    int size = Math.round(LandaRioApplication.density * 40f);
                    // GridLayout converts these MarginLayoutParams into its own params when the
                    // view is added, which is what lets the cast further down succeed.
                    imageLayout.addView(addView, new ViewGroup.MarginLayoutParams(size, size));
                }
            }
        }
        for (int i = 0; i < num; i++) {
            View child = imageLayout.getChildAt(i);
            if (child != null) {
                ImageView imageView = (ImageView) child.findViewById(R.id.topic_draft_img);
                ImageView playImg = (ImageView) child.findViewById(R.id.topic_draft_play_img);
                if (child != null) {
                    GridLayout.LayoutParams gridLayoutLP = (GridLayout.LayoutParams) child.getLayoutParams();
                    // Each tile gets a 5dp right margin as spacing between thumbnails.
                    gridLayoutLP.rightMargin = Math.round(5 * LandaRioApplication.density);
                    child.setLayoutParams(gridLayoutLP);
                }
                Object img = imgList.get(i);
                if (img instanceof PictureEntity) {
                    playImg.setVisibility(View.GONE);
                    String url = "file://" + ((PictureEntity) img).path;
                    ImageLoaderFactory.getInstance().init(imageLayout.getContext()).display(
                            imageView,
                            url,
                            ImageLoaderWrapper.DisplayOption.defaultOption());
                } else if (img instanceof VideoBean) {
                    // The play icon is shown only on video tiles and is hidden again on picture
                    // tiles, because recycled tiles keep their earlier state.
                    playImg.setVisibility(View.VISIBLE);
                    int size = Math.round(LandaRioApplication.density * 40f);
                    // The frame comes from the draft's own video path rather than the list item,
                    // cropped to the same 40dp tile size.
                    imageView.setImageBitmap(extractVideoThumbnail(data.video.object.getOutputTempVideoPath(), size, size, 3));
                }
            }
        }
    }

    private void renderContent(TextView contentText) {
        if (!TextUtils.isEmpty(data.content)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!Tools.isListEmpty(data.inviteUsers)) {
                String flag;
                InviteUsrBean inviteUsrBean;
                int size = data.inviteUsers.size();
                // Placeholder indices match positions in inviteUsers; for example "_at0_" becomes
                // "@" followed by the first user's username. The result is written back into
                // data.content, so later binds find no placeholders and the entity sent to the
                // editor carries the names.
                for (int i = 0; i < size; i++) {
                    inviteUsrBean = data.inviteUsers.get(i);
                    flag = "_at" + i + "_";
                    data.content = data.content.replace(flag, "@" + inviteUsrBean.username);
                }
            }
            sb.append(data.content);
            if (!Tools.isListEmpty(data.inviteUsers)) {
                sb = EmotionHelper.applyInviteSpans(contentText.getContext(), data.inviteUsers, sb, contentText);
            }
            // Emoticons are rendered at 15dp, which is 45px at density 3.
            sb = EmotionHelper.applyEmotionSpans(contentText.getContext(), sb, false, Math.round(15 * LandaRioApplication.density));
            contentText.setText(sb);
        }
    }

    /**
     * Decodes one frame of the video with the given kind, passed through unchanged as i. It
     * returns null if no frame can be decoded, so the caller's image is cleared. Otherwise it
     * center-crops the frame to width by height, and the recycle option frees the decoded frame,
     * so only the returned bitmap may be used.
     */
    private Bitmap extractVideoThumbnail(String videoPath, int width, int height, int i) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, i);
        if (bitmap == null) {
            return null;
        }
        System.out.println("w" + bitmap.getWidth());
        System.out.println("h" + bitmap.getHeight());
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
