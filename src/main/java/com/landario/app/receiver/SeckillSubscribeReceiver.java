/*
 * Turns a broadcast that carries a lot id and an optional message into a notification. Tapping it
 * opens MicAuctionDetailActivity for that id. After posting, it removes the stored subscription
 * for the id through SeckillSubscribeUtil.
 */
package com.landario.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.landario.app.R;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.mic_auction.utils.SeckillSubscribeUtil;

/**
 * Fires when a subscribed seckill starts (alarm set by SeckillSubscribeUtil): shows the stored
 * reminder text ("data"), opens the lot on tap, and drops the subscription.
 */
public class SeckillSubscribeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        // A broadcast without an id is ignored completely, so it neither notifies nor
        // unsubscribes.
        if (id == null) {
            return;
        }
        String text = intent.getStringExtra("data");
        // A null or empty "data" extra falls back to a fixed built-in reminder message.
        if (TextUtils.isEmpty(text)) {
            text = "您订阅的秒杀开始了，快去看看吧！";
        }

        Intent detail = new Intent(context, MicAuctionDetailActivity.class);
        // The activity is started from a receiver context rather than from an activity, so
        // NEW_TASK is required.
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detail.putExtra("id", id);
        // The id must parse as an int because it serves as both the PendingIntent request code and
        // the notification id. Each lot therefore gets its own notification slot, and a second
        // broadcast for the same id replaces the shown one. FLAG_UPDATE_CURRENT refreshes the
        // extras of the existing PendingIntent.
        int requestCode = Integer.valueOf(id);
        PendingIntent pending = PendingIntent.getActivity(context, requestCode, detail,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pending);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(requestCode, builder.build());

        // This runs only after notify, so the subscription is dropped once the reminder has been
        // posted.
        SeckillSubscribeUtil.unsubscribe(context, id);
    }
}
