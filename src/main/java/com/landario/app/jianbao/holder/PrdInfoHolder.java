/*
 * Holds the product info section of the detail screen. inflateView builds
 * jianbao_detail_prd_layout and the constructor fills the five public fields through ButterKnife.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * 商品信息栏
 */
public class PrdInfoHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.jianbao_detail_name_text)
    public TextView nameText;
    @Bind(R.id.jianbao_content_text)public TextView contentText;
    @Bind(R.id.jianbao_detail_more_img)
    public ImageView moreImg;
    @Bind(R.id.jianbao_detail_img_layout)
    public GridLayout imgLayout;
    @Bind(R.id.jianbao_detail_time_text)public TextView timeText;

    public PrdInfoHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static View inflateView(Context context) {
        // No parent is given, so the root's layout attributes are dropped and the caller must set
        // LayoutParams if it needs them.
        return View.inflate(context, R.layout.jianbao_detail_prd_layout, null);
    }
}
