/*
 * Supplies wheel labels from TimeBean.Hour items, returning each item's hour text and null for any
 * index outside the list, such as -1 or size().
 */
package com.landario.app.adapter;

import android.content.Context;

import com.landario.app.bean.TimeBean;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TimeAdapter extends ArrayWheelAdapter<TimeBean.Hour> {

    public TimeAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).hour;
        }
        return null;
    }

}
