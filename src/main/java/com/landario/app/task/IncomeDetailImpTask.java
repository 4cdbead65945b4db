/*
 * Loads one income record as InComeBean from incomeV2/detail, identified by transid, orderid or
 * both. Each id goes into the requestGet map only when non-empty, before the base task processes
 * the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.InComeBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class IncomeDetailImpTask extends BaseImpTask<InComeBean> {

    public String transid;

    public String orderid;

    public IncomeDetailImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "incomeV2/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // Neither id is required here: when both are empty, the map reaches the base with no id
        // keys.
        if (!TextUtils.isEmpty(transid)) {
            map.put("transid", transid);
        }
        if (!TextUtils.isEmpty(orderid)) {
            map.put("orderid", orderid);
        }
        return super.requestGet(map);
    }
}
