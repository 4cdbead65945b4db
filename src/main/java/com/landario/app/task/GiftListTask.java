/*
 * Names the gift/listed endpoint and parses the reply as GiftEntity; it adds no parameters of its
 * own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.GiftEntity;
import com.landario.library.util.Constants;

/**
 * 礼品列表接口
 */
public abstract class GiftListTask extends BaseTask<GiftEntity> {

    public GiftListTask(Context mContext) {
        super(mContext);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/listed?";
    }

}
