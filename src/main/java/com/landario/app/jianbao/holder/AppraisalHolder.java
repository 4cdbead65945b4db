/*
 * Holds the views of the inspection report section of the detail screen. inflateView builds the
 * section's layout and the constructor wraps it. ButterKnife.bind then fills the six public
 * fields, so outside code can set the images and texts directly.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * 检测报告栏
 */
public class AppraisalHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.jianbao_detail_appraisal_img)public ImageView imgView;
    @Bind(R.id.jianbao_detail_appraisal_desc_text)public TextView descText;
    @Bind(R.id.jianbao_detail_appraisal_left_img)public ImageView leftImgView;
    @Bind(R.id.jianbao_detail_appraisal_right_img)public ImageView rightImgView;
    @Bind(R.id.jianbao_detail_appraisal_time_text)public TextView timeText;
    @Bind(R.id.jianbao_detail_appraisal_send_text)public TextView sendText;

    public AppraisalHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /** 获取holder内的view */
    public static View inflateView(Context context){
        // The layout is inflated with no parent, so the root's layout attributes are dropped and
        // the caller must set LayoutParams if it needs them.
        return View.inflate(context, R.layout.jianbao_detail_appraisal_layout, null);
    }
}
