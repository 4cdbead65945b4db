/*
 * Holds the payment method section of an order: a WeChat row and an Alipay row, each with a
 * selection image, plus a row showing the selected method's text. inflateView builds
 * order_pay_method_layout and the constructor fills the seven public fields through ButterKnife.
 */
package com.landario.app.jianbao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * 支付方式
 */
public class PayMethodHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.pay_method_layout)
    public LinearLayout payMethodLayout;
    @Bind(R.id.auction_pay_wechat_select_img)
    public ImageView wechatSelectImg;
    @Bind(R.id.auction_pay_wechat_layout)
    public RelativeLayout wechatLayout;
    @Bind(R.id.auction_pay_alipay_select_img)
    public ImageView alipaySelectImg;
    @Bind(R.id.auction_pay_alipay_layout)
    public RelativeLayout alipayLayout;
    @Bind(R.id.pay_method_selected_layout)
    public RelativeLayout selectedLayout;
    @Bind(R.id.pay_method_text)
    public TextView payMethodText;

    public PayMethodHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View inflateView(Context context) {
        // No parent is given, so the root's layout attributes are dropped.
        return View.inflate(context, R.layout.order_pay_method_layout, null);
    }
}
