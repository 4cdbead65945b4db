/*
 * Defines a GET request to c2c_product/getLastMinute with no parameters of its own. The response
 * is parsed as MinuteEntity, and callers supply the callbacks by subclassing.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;

import com.landario.app.mic_auction.jiangba.entity.MinuteEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class C2C_productGetLastMinuteImpTask extends BaseImpTask<MinuteEntity>{

    public C2C_productGetLastMinuteImpTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/getLastMinute?";
    }
}
