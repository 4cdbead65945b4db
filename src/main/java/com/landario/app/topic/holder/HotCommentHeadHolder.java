/*
 * Shows the heading of the hot comments list: the constructor finds the name text, and bindInfo
 * writes the comment count from a CommentsHeadFloor into it.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.framwork.BaseViewHolder;
import com.landario.app.layoutinfo.CommentsHeadFloor;

public class HotCommentHeadHolder extends BaseViewHolder {

    public TextView nameText;

    public HotCommentHeadHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.comment_head_name_text);
    }

    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.comment_head_layout, null);
    }

    public HotCommentHeadHolder bindInfo(LayoutInfo info) {
        // A null bean or a bean of any other type leaves the text as it was.
        if (CommentsHeadFloor.class.isInstance(info.bean)) {
            CommentsHeadFloor floor = (CommentsHeadFloor) info.bean;
            // For example, a floor with 12 comments shows the heading followed by (12).
            nameText.setText("热门评论(" + floor.comments + ")");
        }
        return this;
    }
}
