package com.landario.app.midier.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * App bar of the circle topic screen: the design library's AppBarLayout, whose offset listeners
 * are told of this layout.
 */
public class MyAppBarLayout extends AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(MyAppBarLayout appBarLayout, int verticalOffset);
    }

    public MyAppBarLayout(Context context) {
        super(context);
    }

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                listener.onOffsetChanged(MyAppBarLayout.this, verticalOffset);
            }
        });
    }
}
