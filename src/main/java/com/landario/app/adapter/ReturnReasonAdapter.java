/*
 * Supplies return-reason strings to a wheel picker. For an index outside the item list it returns
 * null rather than failing.
 */
package com.landario.app.adapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Class: ReturnReasonAdapter
 * Description: 设置退货理由
 */
public class ReturnReasonAdapter extends ArrayWheelAdapter<String>{
	
	public ReturnReasonAdapter(Context context) {
		super(context);
	}
	
	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < this.items.size() ? this.items.get(index) : null;
	}
}
