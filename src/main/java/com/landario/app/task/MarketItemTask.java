/*
 * Queries market/item for one product's details as a ProductDetailEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ProductDetailEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MarketItemTask extends BaseTask<ProductDetailEntity> {

    public MarketItemTask(Context mContext) {
        super(mContext);
    }

    public String itemid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "market/item?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // itemid is put only when non-empty, before the map goes to BaseTask.requestGet; an unset
        // id leaves the key out.
        if (!TextUtils.isEmpty(itemid)) {
            requestMap.put("itemid", itemid);
        }

        return super.requestGet(requestMap);
    }
}
