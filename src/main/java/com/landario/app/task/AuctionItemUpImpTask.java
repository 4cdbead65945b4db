/*
 * Posts an itemid to auctionv2/itemup and parses the reply as AuctionUpBean.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionUpBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionItemUpImpTask extends BaseImpTask<AuctionUpBean> {
    public AuctionItemUpImpTask(Context context) {
        super(context);
    }

    public String itemid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"auctionv2/itemup"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first; a null or empty itemid is left out, so the request then
        // carries only those.
        super.request(params);
        if(!TextUtils.isEmpty(itemid)){
            params.put("itemid",itemid);
        }
    }
}
