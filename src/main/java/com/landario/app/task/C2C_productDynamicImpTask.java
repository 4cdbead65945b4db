/*
 * Fetches a page of the c2c_product/dynamic feed as a MicAuctionListEntity, adding page in
 * requestGet and returning whatever super.requestGet makes of the filled map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productDynamicImpTask extends BaseImpTask<MicAuctionListEntity> {
    public String page;

    public C2C_productDynamicImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/dynamic?";
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> parameters) {
        // page is a string, so the caller chooses its numbering; null or "" leaves the key out.
        if (!TextUtils.isEmpty(page)) {
            parameters.put("page", page);
        }

        return super.requestGet(parameters);
    }
}
