package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TradeOptionBean;
import com.landario.app.utils.Constants;

/**
 * 交易选项
 */
public abstract class OrderTradeOptionTask extends BaseTask<TradeOptionBean> {

	public OrderTradeOptionTask(Context ctx) {
		super(ctx);
	}

	/**
	 * Adds no parameters of its own; only the endpoint path is set here.
	 */
	@Override
	protected String getRequestUrl() {
		return Constants.apiUrl + "order/tradeOption?";
	}



}
