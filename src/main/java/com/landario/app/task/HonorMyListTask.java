package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.HonorEntity;
import com.landario.app.utils.Constants;

/**
 * 勋章列表接口
 */
public abstract class HonorMyListTask extends BaseTask<HonorEntity> {

    public HonorMyListTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.apiUrl + "honor/mylist?";
    }
}
