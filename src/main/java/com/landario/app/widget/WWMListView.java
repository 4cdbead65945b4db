/*
 * A ListView that measures itself tall enough to show every row instead of scrolling, so it can
 * sit inside a scrolling parent.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WWMListView extends ListView {
    public WWMListView(Context context) {
        super(context);
    }


    public WWMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WWMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec after its two mode
        // bits. With AT_MOST, ListView sums the heights of all rows up to that bound rather than
        // showing a single row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
