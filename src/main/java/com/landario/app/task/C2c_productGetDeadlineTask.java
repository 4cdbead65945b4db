/*
 * Requests the deadline from c2c_product/getDeadline and parses it as a TimeEntity. It adds no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TimeEntity;
import com.landario.library.util.Constants;

/**
 * 获取最后期限
 */
public abstract class C2c_productGetDeadlineTask extends BaseTask<TimeEntity> {

    public C2c_productGetDeadlineTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/getDeadline?";
    }
}
