/*
 * Posts a seriesid to auctionv2/remind and expects a plain BaseEntity reply.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionRemindImpTask extends BaseImpTask<BaseEntity> {
    public AuctionRemindImpTask(Context context) {
        super(context);
    }
    public String seriesid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"auctionv2/remind"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Omitted when null or empty, so the request then holds only the base parameters.
        if(!TextUtils.isEmpty(seriesid)){
            params.put("seriesid",seriesid);
        }
    }
}
