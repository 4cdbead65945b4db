/*
 * Generic flex-item click callback that passes the clicked View and its typed item.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnFlexItemClickListener<T> {
    void onFlexItemClick(View itemView,T item);
}
