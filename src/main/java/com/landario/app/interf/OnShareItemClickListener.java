/*
 * Callback for a tapped share option, with the two type strings it can receive.
 */
package com.landario.app.interf;

import android.view.View;

public interface OnShareItemClickListener {
    public static final String WECHAT = "wechat";
    public static final String WECHAT_FRIEND = "wechat_friend";

    public void onShareItemClick(View view, String type);
}
