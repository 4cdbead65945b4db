/*
 * Declares a callback for adding topic media that passes the View and a String tag.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnTopicMediaAddClickListener {
    void onTopicMediaAdd(View itemView ,String tag);
}
