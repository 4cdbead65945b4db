/*
 * Loads a page of comments, choosing the endpoint from touid: with a target user id it calls
 * order/list_comment, otherwise order/comment_detail, sending page, touid, orderid and filter when
 * set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ProductCommentEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 评论列表
 */
public abstract class OrderList_commentTask extends BaseTask<ProductCommentEntity> {

	public OrderList_commentTask(Context ctx,String touid,String orderId) {
		super(ctx);
		this.touid=touid;
		this.orderId=orderId;
	}

	private String touid;
	private String orderId;

	@Override
	protected String getRequestUrl() {
		// Example: touid "42" gives order/list_comment?; touid null or "" gives
		// order/comment_detail?.
		if (!TextUtils.isEmpty(touid))
			return Constants.API_BASE_URL + "order/list_comment?";
		else
			return Constants.API_BASE_URL + "order/comment_detail?";
	}

	public String page;
	/**
	 * Defaults to "10" and is sent unless a caller clears it to null or empty.
	 */
	public String filter = "10";

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		if (!TextUtils.isEmpty(page)) {
			params.put("page", page);
		}
		if (!TextUtils.isEmpty(touid))
			params.put("touid", touid);
		if (!TextUtils.isEmpty(orderId))
			params.put("orderid", orderId);
		if (!TextUtils.isEmpty(filter)) {
			params.put("filter", filter);
		}
		return super.requestGet(params);
	}
}
