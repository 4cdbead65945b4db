/*
 * Defines the GET request to c2c_product/listByUser that the presenter's loadUserProducts uses.
 * Callers set page, type and uid as strings. requestGet copies each into the query map only when
 * TextUtils.isEmpty is false for it, so both null and empty values are left out, and then defers
 * to the base class.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productListByUserImpTask extends BaseImpTask<MicAuctionListEntity>{

    public String page;
    public String type;
    public String uid;

    public C2C_productListByUserImpTask(Context mContext) {
        super(mContext);
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/listByUser?";
    }
}
