/*
 * Fetches one page of the c2c_product/dynamic feed as a MicAuctionListEntity, passing the page
 * field as a query parameter when it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 动态
 */
public abstract class C2c_productDynamicTask extends BaseTask<MicAuctionListEntity> {

    public String page;

    public C2c_productDynamicTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // page is added before the map goes to the base requestGet, and this method returns
        // whatever map that call returns. A null or empty page leaves the key out.
        if(!TextUtils.isEmpty(page)){
            param.put("page", page);
        }
        return super.requestGet(param);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/dynamic?";
    }
}
