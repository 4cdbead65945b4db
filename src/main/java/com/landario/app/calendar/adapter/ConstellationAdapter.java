/*
 * Wheel adapter over AstroBean items that shows each item's astroname as its label.
 */
package com.landario.app.calendar.adapter;

import android.content.Context;

import com.landario.app.bean.AstroBean;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ConstellationAdapter extends ArrayWheelAdapter<AstroBean> {

    public ConstellationAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int position) {
        // Positions outside the list, such as -1 or items.size(), return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position).astroname;
        }
        return null;
    }
}
