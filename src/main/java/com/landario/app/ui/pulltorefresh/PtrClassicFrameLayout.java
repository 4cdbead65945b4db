package com.landario.app.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh layout of the older screens: the library's PtrClassicFrameLayout, with the
 * names those screens use for relating the last update time to an object and for ending a
 * refresh.
 */
public class PtrClassicFrameLayout extends com.landario.library.ui.ptr.PtrClassicFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRelateObject(Object object) {
        setLastUpdateTimeRelateObject(object);
    }

    public void setRelatedObject(Object object) {
        setLastUpdateTimeRelateObject(object);
    }

    public void stopRefresh() {
        refreshComplete();
    }
}
