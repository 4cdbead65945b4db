/*
 * Points the base task at the "activity/seckills" endpoint with a SeckillEntity result; it adds no
 * query values of its own.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;

import com.landario.app.bean.SeckillEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class ActivitySeckillsTask extends
		BaseImpTask<SeckillEntity> {

	public ActivitySeckillsTask(Context context) {
		super(context);
	}
	
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "activity/seckills?";
	}
}
