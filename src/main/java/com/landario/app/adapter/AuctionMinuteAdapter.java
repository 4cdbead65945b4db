/*
 * Supplies wheel text from the inherited items list, returning null for any index below zero or
 * past its end.
 */
package com.landario.app.adapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AuctionMinuteAdapter extends ArrayWheelAdapter<String> {

    public AuctionMinuteAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }
}
