/*
 * RecyclerView row holder for the sending step. It keeps references to an address text, a select
 * view, a company-selection layout with its text, a scan-code layout with an edit text and image,
 * and a logistics layout with its text. createView inflates the row and the constructor binds the
 * fields, so the adapter must pass either a view from createView or one with the same ids.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class SendLogisticsHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.jianbao_detail_address_text)
    public TextView addressText;
    @Bind(R.id.jianbao_detail_select_view)
    public View selectView;
    @Bind(R.id.jianbao_detail_select_company_layout)
    public RelativeLayout selectCompanyLayout;
    @Bind(R.id.jianbao_detail_send_address_text)
    public TextView sendAddressText;
    @Bind(R.id.jianbao_detail_scan_code_layout)
    public RelativeLayout scanCodeLayout;
    @Bind(R.id.jianbao_detail_scan_code_edit_text)
    public EditText scanCodeEditText;
    @Bind(R.id.jianbao_detail_scan_code_img)
    public ImageView scanCodeImg;
    @Bind(R.id.jianbao_detail_logistics_layout)
    public RelativeLayout logisticsLayout;
    @Bind(R.id.jianbao_detail_logistics_text)
    public TextView logisticsText;

    public SendLogisticsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public static View createView(Context context) {
        // A null root means no parent layout params are applied to the inflated root.
        return View.inflate(context, R.layout.jianbao_detail_send_address_layout, null);
    }
}
