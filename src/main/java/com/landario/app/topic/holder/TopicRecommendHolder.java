/*
 * Holds one recommended-topic row, with its image and text, the author's avatar and name, and the
 * comment and praise counts. inflateView builds the row, and the constructor binds the six fields.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;

public class TopicRecommendHolder extends BaseViewHolder {


    @Bind(R.id.topic_recommend_img)
    public ImageView recommendImg;

    @Bind(R.id.topic_recommend_text)
    public TextView recommendText;

    @Bind(R.id.topic_usr_head_img)
    public ImageView usrHeadImg;

    @Bind(R.id.topic_usr_name_text)
    public TextView usrNameText;

    @Bind(R.id.topic_recommend_comment_text)
    public TextView recommendCommentText;

    @Bind(R.id.topic_recommend_praise_text)
    public TextView recommendPraiseText;

    public TopicRecommendHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * No parent is passed, so this call does not turn the root's layout attributes into params.
     */
    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.new_topic_recommend_item_layout, null);
    }
}
