/*
 * Answers a return request at returns/agree: the caller sets orderid and isagree, optionally a
 * message, pictures and an address either by addrid or as a full AddressBean, and request() copies
 * the non-empty values in after the base parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 同意退货接口
 */
public abstract class ReturnsAgreeTask extends BaseTask<BaseEntity> {

	public ReturnsAgreeTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/agree?";
	}

	public String orderid;// 订单id
	public String isagree;// 是否同意
	public String message;// 备注
	public String pics;// 图片
	public String addrid;// 地址id
	
	/**
	 * Optional inline address; its parts become flat province, city, district, detail, fullname
	 * and mobile keys.
	 */
	public AddressBean addressBean;


	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		if (!TextUtils.isEmpty(isagree)) {
			params.put("isagree", isagree);
		}
		if (!TextUtils.isEmpty(message)) {
			params.put("message", message);
		}
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
		if (!TextUtils.isEmpty(addrid)) {
			params.put("addrid", addrid);
		}
		// Address keys are sent only when addressBean is non-null and each part is non-empty;
		// addrid, if set, is sent as well, since nothing here makes the two exclusive.
		if(addressBean!=null){
			if (!TextUtils.isEmpty(addressBean.province)) {
				params.put("province", addressBean.province);
			}
			if (!TextUtils.isEmpty(addressBean.city)) {
				params.put("city", addressBean.city);
			}
			if (!TextUtils.isEmpty(addressBean.district)) {
				params.put("district", addressBean.district);
			}
			if (!TextUtils.isEmpty(addressBean.detail)) {
				params.put("detail", addressBean.detail);
			}
			if (!TextUtils.isEmpty(addressBean.fullname)) {
				params.put("fullname", addressBean.fullname);
			}
			if (!TextUtils.isEmpty(addressBean.mobile)) {
				params.put("mobile", addressBean.mobile);
			}
			
		}
	}
}
