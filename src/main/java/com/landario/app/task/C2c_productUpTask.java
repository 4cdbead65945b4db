/*
 * Asks c2c_product/up to push one auction item, given by cpid, and parses the reply as a
 * BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 拍品强推接口
 */
public abstract class C2c_productUpTask extends BaseTask<BaseEntity> {

    public String cpid;

    public C2c_productUpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/up?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // cpid is added only when non-empty, after the base parameters, so an unset id sends no
        // item.
        if(!TextUtils.isEmpty(cpid)){
            param.put("cpid", cpid);
        }
    }
}
