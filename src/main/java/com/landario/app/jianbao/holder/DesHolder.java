/*
 * Holds the reason text view of the detail screen's purpose section. inflateView builds its layout
 * and the constructor binds reasonText through ButterKnife.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * 描述,表明本次鉴宝的目的
 */
public class DesHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.jianbao_detail_reason_text)public TextView reasonText;

    public DesHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static View inflateView(Context context) {
        // No parent is given, so the root's layout attributes are dropped.
        return View.inflate(context, R.layout.jianbao_detail_reason_layout, null);
    }
}
