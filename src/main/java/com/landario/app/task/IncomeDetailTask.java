/*
 * Queries income/detail for one record as an InComeBean, looked up by transaction id, order id or
 * both.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.InComeBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 收益详情接口
 */
public abstract class IncomeDetailTask extends BaseTask<InComeBean> {

    public IncomeDetailTask(Context mContext) {
        super(mContext);
    }

    public String transid;    //交易的ID
    public String orderid;    //根据订单的ID查询

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "income/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // Each id is added on its own when non-empty; setting both sends both keys, and setting
        // neither sends neither key.
        if (!TextUtils.isEmpty(transid)) {
            requestMap.put("transid", transid);
        }
        if (!TextUtils.isEmpty(orderid)) {
            requestMap.put("orderid", orderid);
        }
        return super.requestGet(requestMap);
    }
}
