/*
 * Abstract task that loads auction categories from c2c_product/category into
 * AuctionCategoryEntity, optionally filtered by the public type field.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_productCategoryTask extends BaseTask<AuctionCategoryEntity> {
    public String type;

    public C2c_productCategoryTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/category?";
    }

    /**
     * type is sent only when non-empty. Left null or "", the request carries only BaseTask's own
     * parameters.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        return super.requestGet(params);
    }
}
