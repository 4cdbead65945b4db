/*
 * Pull-to-refresh layout whose three constructors each install a PtrScaleHeader as its header view
 * and as a UI handler, so the header gets the layout's state callbacks. The header starts marked
 * as at rest.
 */
package com.landario.app.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PtrScaleFrameLayout extends PtrFrameLayout {

    private PtrScaleHeader header;

    public PtrScaleFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrScaleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        setHeaderAtRest(true);
        header = new PtrScaleHeader(getContext());
        setHeaderView((View) header);
        addPtrUIHandler((PtrUIHandler) header);
    }
}
