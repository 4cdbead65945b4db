/*
 * Abstract BaseTask producing an AuctionOrderListEntity. It only supplies the request URL, which
 * is the API base followed by auction/orderlist?. Parameters and result handling are left to
 * BaseTask and its subclasses.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AuctionOrderListEntity;
import com.landario.library.util.Constants;

public abstract class AuctionOrderListTask extends BaseTask<AuctionOrderListEntity> {

	public AuctionOrderListTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(Constants.API_BASE_URL).append(
				"auction/orderlist?");
		return sBuilder.toString();
	}

}
