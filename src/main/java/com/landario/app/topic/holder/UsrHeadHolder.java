/*
 * Holds the views of a user header row in a RecyclerView list: a HeadView, name, publish time,
 * level and location texts, follow views and the devoteImg and devotePostText views. inflateView
 * builds the row from topic_detail_usr_layout. The constructor binds the fields through
 * ButterKnife, which fills them via UsrHeadHolder$$ViewBinder.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.RoundTextView;

public class UsrHeadHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.head_view)
    public HeadView headView;
    @Bind(R.id.devote_img)
    public ImageView devoteImg;
    @Bind(R.id.topic_detial_usr_name_text)
    public TextView usrNameText;
    @Bind(R.id.topic_detial_publish_time_text)
    public TextView upTimeText;
    @Bind(R.id.topic_usr_level_text)
    public TextView levelText;
    @Bind(R.id.topic_item_focus_text)
    public TextView followText;
    @Bind(R.id.topic_item_focused_text)
    public TextView followedText;
    @Bind(R.id.topic_follow_layout)
    public RelativeLayout followLayout;
    @Bind(R.id.topic_detail_location_text)
    public TextView locationText;
    @Bind(R.id.devote_post_text)
    public RoundTextView devotePostText;


    public UsrHeadHolder(View itemView)
    {
        super(itemView);
        // Binding in the constructor means every field is set by the time the holder exists. A
        // layout lacking one of the ids makes construction itself fail.
        ButterKnife.bind(this,itemView);
    }

    public static View inflateView(Context context)
    {
        // With a null parent the view comes back unattached, and the layout_ attributes on the XML
        // root are ignored.
        View root = LayoutInflater.from(context).inflate(
                R.layout.topic_detail_usr_layout,null);
        return root;
    }
}
