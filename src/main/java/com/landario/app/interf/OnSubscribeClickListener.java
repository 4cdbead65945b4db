/*
 * Declares a subscribe-click callback that passes the item View and its MicAuctionBean.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.MicAuctionBean;

public interface OnSubscribeClickListener {

    void onSubscribeClick(View itemView, MicAuctionBean micAuctionBean);
}
