/*
 * Declares an item click callback that passes the clicked item View and its int position.
 */
package com.landario.app.interf;

import android.view.View;

public interface RecyclerViewItemClickListener {

    void onItemClick(View itemView, int position);
}
