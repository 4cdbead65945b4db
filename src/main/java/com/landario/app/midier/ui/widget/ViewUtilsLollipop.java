/*
 * Makes a view's outline follow its bounds through ViewOutlineProvider.BOUNDS; it may only be
 * called on API 21 and above.
 */
package com.landario.app.midier.ui.widget;

import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

class ViewUtilsLollipop {

    @RequiresApi(21)
    static void setOutlineBounds(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }
}
