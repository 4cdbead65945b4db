/*
 * Wraps a row inflated from wenwan_topic_views_layout. Its one bound field, scanText, is filled by
 * ButterKnife in the constructor.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;

public class ViewsHolder extends BaseViewHolder
{
    @Bind(R.id.topic_item_scan_text)
    public TextView scanText;

    public ViewsHolder(View itemView)
    {
        super(itemView);
        // Binding here means scanText is already set when the holder is returned, so callers never
        // bind it themselves.
        ButterKnife.bind(this,itemView);
    }
    public static View inflateView(Context context)
    {
        View root = LayoutInflater.from(context).inflate(
                R.layout.wenwan_topic_views_layout,null);
        return root;
    }
}
