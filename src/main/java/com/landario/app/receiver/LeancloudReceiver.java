/*
 * Receives push broadcasts whose payload is a JSON string under the com.avos.avoscloud.Data extra,
 * copies its title, alert, url and notify fields into a PushEntity, and routes it. When the app's
 * own activity is on top, the URL is acted on at once, and a notification follows only for notify
 * "alert". Otherwise a notification is shown unless notify is "silent". Notifications use a custom
 * layout and open HomeActivity with the PushEntity attached.
 */
package com.landario.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.PushEntity;
import com.landario.app.event.FollowUpdateEvent;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.utils.LevelUtils;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.Logger;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LeancloudReceiver extends BroadcastReceiver {
    /**
     * Never changed, so every notification and its PendingIntent share id 1: a new push replaces
     * the one still shown, and FLAG_UPDATE_CURRENT swaps the earlier intent's extras.
     */
    private int notificationId = 1;
    private LandaRioApplication app;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras, a null payload or invalid JSON throw here and are only printed, so that
        // push is dropped.
        try {
            String json = intent.getExtras().getString("com.avos.avoscloud.Data");
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject != null){
                PushEntity pushEntity = new PushEntity();
                // optString yields an empty string for absent keys, so no field is null and the
                // startsWith call in dispatchPush cannot fail on a missing url.
                pushEntity.title = jsonObject.optString("title");
                pushEntity.description = jsonObject.optString("alert");
                pushEntity.url = jsonObject.optString("url");
                pushEntity.notify = jsonObject.optString("notify");

                dispatchPush(context, pushEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchPush(Context context, PushEntity pushEntity){
        app = (LandaRioApplication)context.getApplicationContext();
        if(pushEntity != null){
            // Foreground case: a follow link posts a FollowUpdateEvent with follow set, a lvup
            // link goes to LevelUtils, and anything else is opened directly.
            if(Tools.isTopActivityOwnPackage(context)){
                if("landario://follow".equals(pushEntity.url)){
                    FollowUpdateEvent follow = new FollowUpdateEvent();
                    follow.follow = true;
                    EventBus.getDefault().post(follow);
                }else if(pushEntity.url.startsWith("landario://lvup")){
                    LevelUtils.handleLevelUri(context, Uri.parse(pushEntity.url));
                } else{
                    TransferHelper.openLink(context, "", pushEntity.url, true);
                }
                if("alert".equals(pushEntity.notify)){
                    showNotification(context, pushEntity);
                }
            }else{
                // In the background, any notify value other than "silent", including an empty one,
                // shows a notification.
                if(!"silent".equals(pushEntity.notify)){
                    showNotification(context, pushEntity);
                }
            }
        }
    }

    private void showNotification(Context context, PushEntity pushEntity){
        if(pushEntity != null){
            Logger.info("show notification ");
            Intent resultIntent = new Intent(context, HomeActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the notification starts HomeActivity in a new task with the PushEntity under
            // the push extra.
            resultIntent.putExtra("push", pushEntity);
            PendingIntent pending = PendingIntent.getActivity(context,notificationId, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            RemoteViews rv = new RemoteViews(
                    context.getPackageName(), R.layout.notification_custom_builder);
            rv.setImageViewResource(R.id.notification_icon, R.drawable.ic_launcher);
            rv.setTextViewText(R.id.notification_title, pushEntity.title);
            rv.setTextViewText(R.id.notification_text, pushEntity.description);
            Calendar calendar = Calendar.getInstance();
            // The hour is unpadded and the minute is zero-padded, e.g. 9 h 5 min gives 9:05.
            String time = calendar.get(Calendar.HOUR_OF_DAY)+":"+(calendar.get(Calendar.MINUTE) < 10 ? "0" : "")+calendar.get(Calendar.MINUTE);
            rv.setTextViewText(R.id.notification_time, time);
            builder.setContent(rv);
            builder.setContentIntent(pending);
            builder.setContentTitle(pushEntity.title);
            // Emoji size is 14 dp plus half a pixel, rounded, e.g. density 2 gives round(28.5) =
            // 29 px.
            builder.setContentText(EmotionHelper.buildEmotionText(context, pushEntity.description, false, Math.round(14 * LandaRioApplication.density+0.5f)));
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setWhen(System.currentTimeMillis());
            // DEFAULT_ALL asks for the default sound, vibration and lights; auto-cancel dismisses
            // the notification on tap.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            NotificationManager mNotifyManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyManager.notify(notificationId, notification);
        }
    }
}
