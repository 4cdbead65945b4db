/*
 * Lists products from market/lists as a ProductListEntity, optionally limited to one series.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ProductListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MarketListsTask extends BaseTask<ProductListEntity> {

    public String seriesid;


    public MarketListsTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "market/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {

        // seriesid is added only when non-empty, so leaving it null requests the list with no
        // series key at all.
        if (!TextUtils.isEmpty(seriesid)) {
            requestMap.put("seriesid", seriesid);
        }

        return super.requestGet(requestMap);
    }
}
