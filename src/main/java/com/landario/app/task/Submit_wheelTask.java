/*
 * Sends to "task/submit_wheelv3?" and expects a WheelEntity; request adds the bingo field to its
 * map when that field is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.WheelEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/** 提交大转盘任务 */
public abstract class Submit_wheelTask extends BaseImpTask<WheelEntity> {

	/** 转盘结果id */
	public String bingo;

	public Submit_wheelTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL +"task/submit_wheelv3?";
	}

	/**
	 * The map is a raw type, so put raises an unchecked warning that this annotation silences.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void request(Map params) {
		super.request(params);
		if (!TextUtils.isEmpty(bingo)) {
			params.put("bingo", bingo);
		}
	}
}
