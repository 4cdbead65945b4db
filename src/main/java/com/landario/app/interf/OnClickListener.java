/*
 * Generic click callback that passes the clicked item View and its typed data item.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnClickListener<T> {

    void onItemClick(View itemView, T item);
}
