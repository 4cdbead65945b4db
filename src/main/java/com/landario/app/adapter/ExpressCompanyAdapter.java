/*
 * Supplies wheel text for ExpressCompanyBean items by showing each company's name. getItemText
 * returns null for an index outside 0 to size-1 instead of throwing.
 */
package com.landario.app.adapter;

import android.content.Context;

import com.landario.app.bean.ExpressCompanyBean;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ExpressCompanyAdapter extends ArrayWheelAdapter<ExpressCompanyBean> {
    public ExpressCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int i) {
        if (i >= 0 && i < items.size()) {
            return items.get(i).name;
        }
        return null;
    }
}
