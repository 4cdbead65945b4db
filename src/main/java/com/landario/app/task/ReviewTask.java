/*
 * Creates a review at review/create with content, pictures, a star rating, a price and seller
 * information, all taken from public fields the caller sets.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 创建评价
 */
public abstract class ReviewTask extends BaseTask<BaseEntity> {
	public ReviewTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "review/create?";
	}

	public String content;// 评论内容
	public String pics;// 图片
	public String stars;// 星级
	public String price;// 报价
	public String sellerinfo;// 卖家信息

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// None is mandatory here: each is added after the base parameters only when non-empty, so
		// an empty price sends no price key.
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
		if (!TextUtils.isEmpty(stars)) {
			params.put("stars", stars);
		}
		if (!TextUtils.isEmpty(price)) {
			params.put("price", price);
		}
		if (!TextUtils.isEmpty(sellerinfo)) {
			params.put("sellerinfo", sellerinfo);
		}
	}

}
