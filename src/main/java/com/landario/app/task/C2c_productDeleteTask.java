/*
 * Sends a delete request for one auction item to c2c_product/delete and reads the reply as a
 * BaseEntity. The cpid field must be set before the request runs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 删除拍品
 */
public abstract class C2c_productDeleteTask extends BaseTask<BaseEntity> {

    public String cpid;

    public C2c_productDeleteTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/delete?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // An empty or null cpid is left out, so the request goes out with no item id.
        if(!TextUtils.isEmpty(cpid)){
            param.put("cpid", cpid);
        }
    }
}
