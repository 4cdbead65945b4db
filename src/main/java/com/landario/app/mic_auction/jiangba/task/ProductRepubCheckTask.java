/*
 * Defines a request to c2c_product/repub_check that sends the cpid set by the caller. It extends
 * the raw BaseImpTask type, so no response entity type is fixed here.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;

import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ProductRepubCheckTask extends BaseImpTask{

    public ProductRepubCheckTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/repub_check?";
    }


    public String cpid;

    @Override
    protected void request(Map params) {
        // The base request runs first, and then cpid goes into the same map. Unlike the GET tasks,
        // it is added with no emptiness check.
        super.request(params);
        params.put("cpid", cpid);
    }
}
