/*
 * Names the honor/mylist endpoint and parses the reply as HonorEntity; it sets no parameters of
 * its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.HonorEntity;
import com.landario.library.util.Constants;

/**
 * 勋章列表接口
 */
public abstract class HonorMyListTask extends BaseTask<HonorEntity> {

    public HonorMyListTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "honor/mylist?";
    }
}
