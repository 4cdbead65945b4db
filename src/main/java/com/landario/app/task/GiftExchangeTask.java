/*
 * Queries gift/exchange for one gift's details as a GiftExchangeEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.GiftExchangeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 礼品详情接口
 */
public abstract class GiftExchangeTask extends BaseTask<GiftExchangeEntity> {

    public GiftExchangeTask(Context mContext) {
        super(mContext);
    }

    public String giftId;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/exchange?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // The camel-case field giftId is sent under the lowercase key "giftid"; with no id set,
        // the key is omitted before BaseTask.requestGet runs.
        if (!TextUtils.isEmpty(giftId)) {
            requestMap.put("giftid", giftId);
        }


        return super.requestGet(requestMap);
    }

}
