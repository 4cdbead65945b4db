/*
 * Requests an upload token from c2c_product/upload and parses it into a QiNiuTokenEntity. The task
 * sends only the base parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

/**
 * 获取七牛token
 */
public abstract class C2c_productUploadTask extends BaseTask<QiNiuTokenEntity> {

    public C2c_productUploadTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/upload?";
    }

}
