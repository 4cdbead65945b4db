/*
 * Holds the detail of one order as public fields on a BaseEntity subtype, and AuctionOrderinfoTask
 * is typed to produce it. Unlike in AuctionOrder, createtime here is a long rather than a String.
 */
package com.landario.app.bean;

import java.util.ArrayList;

public class AuctionOrderInfoEntity extends BaseEntity {
	public int status;
	public String statusname;
	public long createtime;
	public String orderid;
	public String itemid;
	public double dealprice;
	public double discount;
	public ArrayList<PictureEntity> content;
	public String name;	
	public String fullname;
	public String mobile;
	public long waitforpay;	
	public double payprice;
	public long paytime;
	public String cancelinfo;
	public long canceltime;
	public double postage;
	public String paychannel;
	public String detail;
}
