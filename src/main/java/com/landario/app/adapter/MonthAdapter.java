/*
 * Supplies Month items to a wheel widget, labelling each by its month field and giving its text
 * views full-size layout params when they have none.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.shop.modle.Month;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class MonthAdapter extends ArrayWheelAdapter<Month>{

    public MonthAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the list yield null instead of throwing.
        return index >= 0 && index < this.items.size() ? this.items.get(index).month : null;
    }

    @Override
    protected void configureTextView(TextView textView) {
        super.configureTextView(textView);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // Existing params are kept; only a view without params gets MATCH_PARENT for both sides.
        if(params == null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        textView.setLayoutParams(params);
    }
}
