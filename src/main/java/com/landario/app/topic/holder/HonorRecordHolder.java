/*
 * Holds one honor record row, with text for the content and the bonus plus an image, inflated from
 * its own layout and bound in the constructor.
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

/**
 * Package: com.landario.app.topic.holder
 */
public class HonorRecordHolder extends BaseViewHolder {

    @Bind(R.id.content_text)
    public TextView contentText;

    @Bind(R.id.bonus_text)
    public TextView bonusText;

    @Bind(R.id.image)
    public ImageView imageView;

    public HonorRecordHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * No parent is passed, so this call gives the root's layout attributes no params.
     */
    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_honor_record_layout, null);
    }
}
