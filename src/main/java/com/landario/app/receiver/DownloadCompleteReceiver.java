/*
 * A BroadcastReceiver whose onReceive takes no action for any Intent it receives.
 */
package com.landario.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
