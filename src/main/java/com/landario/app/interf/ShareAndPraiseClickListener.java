/*
 * Declares share and praise click callbacks, each given the item View and its MicAuctionBean.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.MicAuctionBean;

public interface ShareAndPraiseClickListener {

    void onShareClick(View itemView, MicAuctionBean micPhoto);

    void onPraiseClick(View itemView, MicAuctionBean micPhoto);

}
