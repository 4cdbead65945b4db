/*
 * Task that calls the c2c_product/stricky endpoint and parses the reply into a BaseEntity. cpid is
 * put into the request map after the base class fills it, and only when it is neither null nor
 * empty.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_productStrickyTask extends BaseImpTask<BaseEntity> {

    public String cpid;

    public C2c_productStrickyTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/stricky?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        if (!TextUtils.isEmpty(cpid)) {
            requestMap.put("cpid", cpid);
        }
    }
}
