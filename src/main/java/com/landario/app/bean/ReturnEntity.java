/*
 * Return-request response wrapping one ReturnBean together with the order's prices, postage,
 * address, role, user, channel and payment channel.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class ReturnEntity extends BaseEntity {

	public int status;
	public LinkBean service;
	public int channel;
	/**
	 * Named returns because return is a reserved Java keyword and cannot be a field name.
	 */
	public ReturnBean returns;
	public String role;
	public String uid;
	public String orderid;
	public String itemid;
	public String payprice;
	public String dealprice;
	public String discount;
	public String postage;
	public AddressBean address;
	public String createtime;
	public String paychannel;
}
