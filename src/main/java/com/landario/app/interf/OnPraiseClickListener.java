/*
 * Generic praise callback in which the item comes first and the View second, the reverse of the
 * other listeners.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnPraiseClickListener<T> {

    void onPraise(T item, View itemView);
}
