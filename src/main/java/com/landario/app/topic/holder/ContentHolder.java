/*
 * Holds the single TopicContentView of a topic's body item; inflateView builds the layout and the
 * constructor binds the field.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;
import com.landario.app.widget.TopicContentView;

public class ContentHolder extends BaseViewHolder {

    @Bind(R.id.topic_content_view)
    public TopicContentView topicContentView;

    public ContentHolder(View itemView) {
        super(itemView);
        // The field stays null until this call binds it from itemView.
        ButterKnife.bind(this, itemView);
    }

    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_detail_content_layout, null);
    }
}
