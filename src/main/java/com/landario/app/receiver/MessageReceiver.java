/*
 * A BroadcastReceiver that keeps a private AVIMTypedMessage field, while its onReceive takes no
 * action on incoming Intents.
 */
package com.landario.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class MessageReceiver extends BroadcastReceiver{
	private AVIMTypedMessage typedMessage;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
