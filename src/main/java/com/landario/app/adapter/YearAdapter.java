/*
 * Feeds Year entries to a wheel picker, labelling each by its year field and stretching the labels
 * to fill their parent.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.shop.modle.Year;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class YearAdapter extends ArrayWheelAdapter<Year> {

    public YearAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index out of range gives null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).year;
        }
        return null;
    }

    @Override
    protected void configureTextView(TextView textView) {
        super.configureTextView(textView);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // Keeps any layout params already set; otherwise the label gets MATCH_PARENT on both axes.
        params = null == params ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : params;
        textView.setLayoutParams(params);
    }
}
