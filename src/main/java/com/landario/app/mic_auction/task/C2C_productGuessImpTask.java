/*
 * Requests guessed related products for one product from "c2c_product/guess" and parses the result
 * as RecommendProductEntity.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.RecommendProductEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productGuessImpTask extends
		BaseImpTask<RecommendProductEntity> {

	public C2C_productGuessImpTask(Context context) {
		super(context);
	}

	public String productId;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_product/guess?";
	}

	@Override
	protected Map<String, String> requestGet(Map map) {
		// The productId field is sent under the key cpid and left out when null or empty.
		if (!TextUtils.isEmpty(productId)) {
			map.put("cpid", productId);
		}

		return super.requestGet(map);
	}
}
