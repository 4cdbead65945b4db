/*
 * Abstract request task for the c2c_product/conditionV2 endpoint, whose reply is parsed as
 * BaPublishConditionEntity. The caller sets the public type and pb fields before the request is
 * built, and requestGet copies each into the query only when it is non-empty. Subclasses supply
 * the result handling.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.mic_auction.jiangba.entity.BaPublishConditionEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 发布条件接口
 */
public abstract class C2c_productConditionTask extends BaseTask<BaPublishConditionEntity> {
    public String type;
    public String pb;

    public C2c_productConditionTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // TextUtils.isEmpty treats null and "" alike, so an unset field sends no key at all.
        if(!TextUtils.isEmpty(type)){
            params.put("type", type);
        }
        if(!TextUtils.isEmpty(pb)){
            params.put("pb", pb);
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/conditionV2?";
    }
}
