/*
 * Row holder with two text views, for the appraisal price and the amount needed. createView
 * inflates the price layout and the constructor binds both fields, so they are set before the
 * adapter uses them.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class SendPriceHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.jianbao_detail_appraisal_price_text)
    public TextView appraisalPriceText;
    @Bind(R.id.jianbao_detail_appraisal_need_price_text)
    public TextView appraisalNeedPriceText;


    public SendPriceHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public static View createView(Context context) {
        return View.inflate(context, R.layout.jianbao_detail_price_layout, null);
    }
}
