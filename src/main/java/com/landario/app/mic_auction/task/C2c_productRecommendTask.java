/*
 * Abstract task that fetches c2c_product/recommend with no extra parameters and parses the reply
 * as FollowRecommendEntity. Subclasses handle success and failure.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;

import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

public abstract class C2c_productRecommendTask extends BaseTask<FollowRecommendEntity> {
    public C2c_productRecommendTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/recommend?";
    }
}
