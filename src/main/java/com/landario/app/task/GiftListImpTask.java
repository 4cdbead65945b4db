/*
 * Fetches the gift store list from gift/duiba and yields a GiftEntity; no extra parameters are
 * sent.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.GiftEntity;
import com.landario.library.util.Constants;

/**
 * 任务列表(积分商城)
 */
public abstract class GiftListImpTask extends BaseImpTask<GiftEntity> {

    public GiftListImpTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/duiba?";
    }

}
