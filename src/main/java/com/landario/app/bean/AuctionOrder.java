/*
 * Holds one order entry as public mutable fields with no logic. AuctionOrderListEntity collects
 * these in its list, and the pictures arrive as PictureEntity items.
 */
package com.landario.app.bean;

import java.util.ArrayList;

public class AuctionOrder {
	public int status;
	public String createtime;
	public String orderid;
	public String itemid;
	public double dealprice;
	public double discount;
	public ArrayList<PictureEntity> content;
	public String name;	
	public long waitforpay;	
	public double payprice;
	public long paytime;
	public String cancelinfo;
	public long canceltime;
	public String statusname;
	public double postage;
}
