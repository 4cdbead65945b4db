/*
 * Supplies a list row inflated from wenwan_topic_view_line_layout. The holder binds no fields and
 * only wraps the view through BaseViewHolder.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;

public class ViewLineHolder extends BaseViewHolder
{

    public ViewLineHolder(View itemView)
    {
        super(itemView);
    }
    public static View inflateView(Context context)
    {
        // With a null parent the view is returned unattached, and its root layout_ attributes are
        // ignored.
        View root = LayoutInflater.from(context).inflate(
                R.layout.wenwan_topic_view_line_layout,null);
        return root;
    }

}
