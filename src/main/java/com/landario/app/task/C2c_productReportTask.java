/*
 * Reports an auction item to c2c_product/report with the item id, a reason and extra information,
 * and reads the reply as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 拍品举报
 */
public abstract class C2c_productReportTask extends BaseTask<BaseEntity> {

    public String cpid;
    /**
     * reason starts as an empty string, so it stays out of the request until the caller assigns a
     * non-empty value.
     */
    public String reason="";
    public String addinfo;

    public C2c_productReportTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/report?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        if(!TextUtils.isEmpty(cpid)){
            param.put("cpid", cpid);
        }
        if(!TextUtils.isEmpty(reason)){
            param.put("reason", reason);
        }
        if(!TextUtils.isEmpty(addinfo)){
            param.put("addinfo", addinfo);
        }
    }
}
