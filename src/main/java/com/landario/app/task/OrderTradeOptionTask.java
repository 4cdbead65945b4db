/*
 * Requests the trade options from order/tradeOption as a TradeOptionBean, adding no parameters of
 * its own beyond what the base task supplies.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TradeOptionBean;
import com.landario.library.util.Constants;

/**
 * 交易选项
 */
public abstract class OrderTradeOptionTask extends BaseTask<TradeOptionBean> {

	public OrderTradeOptionTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "order/tradeOption?";
	}



}
