/*
 * RecyclerView row holder that keeps references to an address block (name, mobile, address text,
 * arrow image), an add-address layout and a logistics layout with its text. createView inflates
 * the row and the constructor binds the views into the public fields, so an adapter calls
 * createView first and passes its result to the constructor.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class ReceiveLogisticsHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.jianbao_detail_address_layout)
    public RelativeLayout addressLayout;
    @Bind(R.id.jianbao_detail_address_name_text)
    public TextView addressNameText;
    @Bind(R.id.jianbao_detail_address_mobile_text)
    public TextView addressMobileText;
    @Bind(R.id.jianbao_detail_address_text)
    public TextView addressText;
    @Bind(R.id.jianbao_detail_add_address_layout)
    public RelativeLayout addAddressLayout;
    @Bind(R.id.jianbao_detail_logistics_layout)
    public RelativeLayout logisticsLayout;
    @Bind(R.id.jianbao_detail_logistics_text)
    public TextView logisticsText;
    @Bind(R.id.jianbao_detail_address_arrow_img)
    public ImageView addressArrowImg;

    public ReceiveLogisticsHolder(View itemView) {
        super(itemView);
        // Binding here means the fields are ready as soon as the holder exists; the item view must
        // contain every bound id or this throws.
        ButterKnife.bind(this, itemView);
    }


    /**
     * A null root means the inflated root gets no parent layout params at inflate time.
     */
    public static View createView(Context context) {
        return View.inflate(context, R.layout.jianbao_detail_receive_logistics_layout, null);
    }
}
