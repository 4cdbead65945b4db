/*
 * Points the base task at "c2c_product/recommend" and parses the result as FollowRecommendEntity;
 * it adds no query values here.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;

import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class C2C_productRecommendImpTask extends
		BaseImpTask<FollowRecommendEntity> {

	public C2C_productRecommendImpTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_product/recommend?";
	}
}
