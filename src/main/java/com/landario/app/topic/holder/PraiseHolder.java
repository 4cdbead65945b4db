/*
 * Holds the views of a topic's praise item: divider lines above and beside it, the praise area
 * with an avatar grid and count, a vote area, and the zan button with its icon and count.
 * inflateView builds the layout, and the constructor binds all nine fields.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;

/**
 * Package:com.landario.app.topic.holder
 */
public class PraiseHolder extends BaseViewHolder {
    @Bind(R.id.praise_comment_share_top_line)
    public View shareTopLine;

    @Bind(R.id.content_layout)
    public RelativeLayout praiseLayout;

    /**
     * The field's type is the platform GridLayout, so the layout must use that class or the cast
     * fails.
     */
    @Bind(R.id.topic_item_praise_head_image_layout)
    public GridLayout praiseImageLayout;//存放头像的容器布局

    @Bind(R.id.topic_item_praise_num_text)
    public TextView praiseNumText;

    @Bind(R.id.praise_comment_share_line)
    public View shareLine;

    @Bind(R.id.topic_item_vote_layout)
    public LinearLayout voteLayout;

    @Bind(R.id.topic_zan_layout)
    public RelativeLayout zanLayout;

    @Bind(R.id.topic_zan_img)
    public ImageView zanImg;

    @Bind(R.id.topic_zan_num_text)
    public TextView zanNumText;

    /**
     * The fields stay null until bind runs here.
     */
    public PraiseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.wenwan_topic_praise_layout, null);
    }

}
