/*
 * Generic media click callback that passes the clicked View and its typed item.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnMediaClickListener<T> {
    void onMediaClick(View itemView, T item);
}
