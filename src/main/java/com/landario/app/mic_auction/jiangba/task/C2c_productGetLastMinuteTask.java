/*
 * Abstract task that fetches c2c_product/getLastMinute with no extra parameters and parses the
 * reply as MinuteEntity, leaving success and error handling to subclasses.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;

import com.landario.app.mic_auction.jiangba.entity.MinuteEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

public abstract class C2c_productGetLastMinuteTask extends BaseTask<MinuteEntity>{
    public C2c_productGetLastMinuteTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/getLastMinute?";
    }
}
