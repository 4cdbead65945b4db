/*
 * Keeps the application-wide isWifi flag current by re-checking Wi-Fi connectivity each time a
 * broadcast arrives.
 */
package com.landario.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landario.app.LandaRioApplication;
import com.landario.app.utils.NetUtils;

/**
 * 网络状态广播接收器
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; the state is recomputed from the context alone.
        LandaRioApplication.isWifi = NetUtils.isWifiConnected(context);
    }
}
