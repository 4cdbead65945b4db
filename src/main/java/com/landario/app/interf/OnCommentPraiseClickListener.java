/*
 * Generic praise-click callback that passes the item View and its typed data item.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnCommentPraiseClickListener<T> {

    void onPraiseClick(View itemView, T item);

}
