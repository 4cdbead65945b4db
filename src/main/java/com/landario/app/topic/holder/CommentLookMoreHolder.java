/*
 * Wraps the row that offers more comments, looking up its divider and its text by id in the
 * constructor rather than through ButterKnife.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;

public class CommentLookMoreHolder extends BaseViewHolder {
    public View lookMoreLineView;

    public TextView lookMoreText;

    public CommentLookMoreHolder(View itemView) {
        super(itemView);
        lookMoreLineView = itemView.findViewById(R.id.look_more_line_view);
        // findViewById gives null for a missing id, and a view of another type fails the cast.
        lookMoreText = (TextView) itemView.findViewById(R.id.look_more_text);
    }

    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_look_more_comment_layout, null);
    }
}
