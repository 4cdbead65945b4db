/*
 * Declares a topic-item click callback that passes the clicked View and its int position.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnTopicItemClickListener {

    void onTopicItemClick(View itemView,int position);
}
