/*
 * Wheel adapter that shows each TimeBean by its name and gives each item text view layout params
 * that match the parent when it has none.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.bean.TimeBean;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class DayAdapter extends ArrayWheelAdapter<TimeBean> {

    public DayAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes, negatives included, give null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).name;
        }
        return null;
    }

    @Override
    protected void configureTextView(TextView textView) {
        super.configureTextView(textView);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Existing params are kept; only a view without any gets match-parent in both directions.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        textView.setLayoutParams(layoutParams);
    }
}
