/*
 * Wraps the list of AuctionOrder entries that AuctionOrderListTask is typed to produce.
 */
package com.landario.app.bean;

import java.util.ArrayList;

public class AuctionOrderListEntity extends BaseEntity {
	public ArrayList<AuctionOrder> list;
}
