/*
 * Loads the auction list from the auctionv2/show endpoint as AuctionListEntity via GET, passing
 * seriesid when it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 竞拍列表
 */
public abstract class AuctionListImpTask extends BaseImpTask<AuctionListEntity>{

    public AuctionListImpTask(Context context) {
        super(context);
    }

    public String seriesid ;
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"auctionv2/show"+"?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // seriesid goes in before the base requestGet runs; null or empty omits it.
        if(!TextUtils.isEmpty(seriesid)){
            params.put("seriesid",seriesid);
        }
        return super.requestGet(params);
    }
}
