/*
 * Submits feedback to report/feedback together with device details: brand, os and network describe
 * the phone, while content and pics carry the message itself.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportFeedbackTask extends BaseTask<BaseEntity> {

	public ReportFeedbackTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "report/feedback?";
	}

	public String brand;   //手机品牌
	public String os;    //系统
	public String content;   //反馈内容
	public String network;    //网络类型
	public String pics;   //图片

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Every field is optional; null or empty ones are skipped, so feedback with only content
		// sends just that key beside the base parameters.
		if (!TextUtils.isEmpty(brand)) {
			params.put("brand", brand);
		}
		if (!TextUtils.isEmpty(os)) {
			params.put("os", os);
		}
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(network)) {
			params.put("network", network);
		}
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
	}

}
