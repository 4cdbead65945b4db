/*
 * Wraps the title row of the honor record list and keeps no view fields of its own.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;

/**
 * Package: com.landario.app.topic.holder
 */
public class HonorRecordTitleHolder extends BaseViewHolder {

    public HonorRecordTitleHolder(View itemView) {
        super(itemView);
        // This class declares no bound fields, so this call has nothing to assign.
        ButterKnife.bind(this, itemView);
    }

    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_honor_record_title_layout, null);
    }
}
