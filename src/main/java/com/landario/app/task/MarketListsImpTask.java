/*
 * Lists products as ProductListEntity from market/lists, optionally narrowed to one series through
 * seriesid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ProductListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MarketListsImpTask extends BaseImpTask<ProductListEntity> {
    public String seriesid;


    public MarketListsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "market/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // seriesid is added before delegating to the base, and only when non-empty. Without it, no
        // series key is sent.
        if(!TextUtils.isEmpty(seriesid)){
            map.put("seriesid", seriesid);
        }
        return super.requestGet(map);
    }
}
