/*
 * Plain View subclass that adds no drawing, measuring or state; both constructors pass straight to
 * View, and the attribute one serves XML inflation.
 */
package com.landario.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
