/*
 * Defines a GET request to the c2c_product/conditionV2 endpoint whose response is parsed as
 * BaPublishConditionEntity. Callers set type and pb before running it. requestGet adds each one
 * only when it is non-empty and then passes the map to the base class. The class is abstract, so
 * each use supplies its own callbacks.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.mic_auction.jiangba.entity.BaPublishConditionEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productConditionImpTask extends BaseImpTask<BaPublishConditionEntity> {

    public C2C_productConditionImpTask(Context mContext) {
        super(mContext);
    }

    public String type;
    public String pb;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/conditionV2?";
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if (!TextUtils.isEmpty(pb)) {
            params.put("pb", pb);
        }

        return super.requestGet(params);
    }


}
