/*
 * Shows the heading above a topic's latest comments: the constructor binds four widgets, and
 * bindInfo fills in the count and sets visibility from a CommentsHeadFloor.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.framwork.BaseViewHolder;
import com.landario.app.layoutinfo.CommentsHeadFloor;

public class CommentHeadHolder extends BaseViewHolder {

    @Bind(R.id.comment_head_layout)
    public LinearLayout commentHeadLayout;

    @Bind(R.id.comment_line_view)
    public View lineView;

    @Bind(R.id.topic_item_msg_count_text)
    public TextView commentNumText;

    @Bind(R.id.topic_detail_comment_empty_text)
    public TextView emptyText;

    public CommentHeadHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * No parent is passed, so this call does not turn the root's layout attributes into params.
     */
    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_detail_comment_head_item_layout, null);
    }

    public CommentHeadHolder bindInfo(LayoutInfo info) {
        // isInstance is false for a null bean, so a null bean or a bean of another type leaves the
        // row untouched.
        if (CommentsHeadFloor.class.isInstance(info.bean)) {
            CommentsHeadFloor floor = (CommentsHeadFloor) info.bean;
            if (floor.topic == null && floor.record == null) {
                commentNumText.setText("最新评论");
            } else {
                if (floor.topic != null && floor.topic.type == 3) {
                    commentHeadLayout.setVisibility(floor.topic.ifup ? View.VISIBLE : View.GONE);
                }

                // The topic's count takes precedence over the record's; for example, no topic and
                // a record with 5 comments gives the heading followed by (5).
                commentNumText.setText("最新评论(" + (floor.topic == null ? floor.record.comments : floor.topic.comments) + ")");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
                // Any comments collapse the empty text to zero height and hide the line; zero
                // comments show the line and leave the height as it was.
                if ((floor.topic == null ? floor.record.comments : floor.topic.comments) > 0) {
                    params.height = 0;
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                emptyText.setLayoutParams(params);
            }
        }
        return this;
    }
}
