/*
 * Posts a comment on an order to order/comment, copying orderid, stars, pics and content from
 * public fields into the request parameters after the base task's own.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 订单评论接口
 */
public abstract class OrderCommentTask extends BaseTask<BaseEntity> {

	public OrderCommentTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "order/comment?";
	}

	public String orderid;// 订单ID
	public String stars;// 评分
	public String pics;// 图片
	public String content;// 评论内容

	@Override
	protected void request(Map<String, String> params) {
		// Each field is added only when non-empty, so a comment without pictures sends no pics key
		// at all.
		super.request(params);
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		if (!TextUtils.isEmpty(stars)) {
			params.put("stars", stars);
		}
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
	}
}
