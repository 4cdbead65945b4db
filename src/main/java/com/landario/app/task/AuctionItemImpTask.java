/*
 * Fetches one auction item from auctionv2/item as AuctionEntity, adding seriesid to the GET
 * parameters when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionItemImpTask extends BaseImpTask<AuctionEntity> {
    public AuctionItemImpTask(Context context) {
        super(context);
    }

    public String seriesid;
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"auctionv2/item"+"?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // seriesid is added before super.requestGet runs, so the base call already sees it in the
        // map.
        if(!TextUtils.isEmpty(seriesid)){
            params.put("seriesid",seriesid);
        }
        return super.requestGet(params);
    }
}
