/*
 * Feeds MinuteBean entries to a wheel picker, showing each one as its minute value followed by a
 * minutes suffix.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.content.Context;

import com.landario.app.mic_auction.jiangba.bean.MinuteBean;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class MinuteAdapter extends ArrayWheelAdapter<MinuteBean> {


    public MinuteAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index out of range gives null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).minute + "分钟";
        }
        return null;
    }
}
