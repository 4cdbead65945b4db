/*
 * Loads the details of one auction item from c2c_product/show as a MicAuctionBean, sending cpid as
 * a query parameter.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 拍品详情
 */
public abstract class C2c_productShowTask extends BaseTask<MicAuctionBean> {

    public String cpid;

    public C2c_productShowTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/show?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // cpid goes into the map before the base requestGet runs. Without it the request carries
        // no item id.
        if(!TextUtils.isEmpty(cpid)){
            param.put("cpid", cpid);
        }
        return super.requestGet(param);
    }
}
