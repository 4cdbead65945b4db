package com.landario.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.landario.app.R;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.mic_auction.utils.AuctionSubscribeUtil;

/**
 * Fires ten minutes before a subscribed lot ends (alarm set by AuctionSubscribeUtil): tells the
 * user, opens the lot on tap (several lots: HomeActivity, which opens their list), and drops the
 * subscription. "multiple" is the number of subscribed lots ending at that time.
 */
public class AuctionSubscribeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        if (id == null) {
            return;
        }
        int multiple = intent.getIntExtra("multiple", 1);
        String text = multiple > 1 ? "您订阅的" + multiple + "件拍品即将结束，快去看看吧！"
                : "您订阅的拍品即将结束，快去看看吧！";

        Intent detail = new Intent(context, multiple > 1 ? HomeActivity.class : MicAuctionDetailActivity.class);
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detail.putExtras(intent);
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

        AuctionSubscribeUtil.removeSubscription(context, id);
    }
}
