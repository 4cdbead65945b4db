/*
 * Holds the views of one selectable list row: a rounded head icon, a name, a description, a
 * selection image and a bottom line. All of them are found by ButterKnife.bind right after the
 * constructor inflates the layout. The holder has no binding method of its own, so the caller
 * fills these views.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

/**
 * Midier 选择列表项
 */
public class MidierSelectHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.midier_profile_item_bottom_line)
    public View bottomLine;
    @Bind(R.id.midier_head_icon_img)
    public  RoundedImageView headIconImg ;
    @Bind(R.id.midier_name_text)
    public TextView nameText ;
    @Bind(R.id.midier_des_text)
    public TextView desText ;
    @Bind(R.id.midier_select_img)
    public ImageView selectImg ;

    Context context;

    public MidierSelectHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.midier_select_item_layout, null));
        ButterKnife.bind(this, itemView);
    }
}
