/*
 * Holds the category, weight and price views of the detail screen's info section. inflateView
 * builds jianbao_detail_info_layout and the constructor fills the five public fields through
 * ButterKnife.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class InfoHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.jianbao_category_text)
    public TextView categoryText;
    /**
     * The weight and price rows are exposed as whole layouts besides their texts, so outside code
     * can change a row as a unit, for example its visibility.
     */
    @Bind(R.id.jianbao_detail_weight_layout)
    public RelativeLayout weightLayout;
    @Bind(R.id.jianbao_weight_text)
    public TextView weightText;
    @Bind(R.id.jianbao_detail_price_layout)
    public RelativeLayout priceLayout;
    @Bind(R.id.jianbao_price_text)
    public TextView priceText;

    public InfoHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static View inflateView(Context context) {
        return View.inflate(context, R.layout.jianbao_detail_info_layout, null);
    }
}
