/*
 * Fetches one product's details as ProductDetailEntity from market/item, keyed by itemid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ProductDetailEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public  abstract class MarketItemImpTask extends BaseImpTask<ProductDetailEntity> {
    public String itemid;


    public MarketItemImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "market/item?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // itemid is put into the map before super.requestGet sees it. When itemid is null or
        // empty, the request carries no item key.
        if(!TextUtils.isEmpty(itemid)){
            map.put("itemid", itemid);
        }
        return super.requestGet(map);
    }
}
