package com.landario.app.shop.task;

import android.content.Context;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Sends the page asked for. The list response is parsed into MicAuctionListEntity.
 */
public abstract class C2c_productStricky_listTask extends BaseImpTask<MicAuctionListEntity> {

    public int page;

    public C2c_productStricky_listTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/stricky_list?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        // A page below 1, including the default 0, omits the parameter.
        if (page > 0) {
            getMap.put("page", page + "");
        }
        return super.requestGet(getMap);
    }
}
