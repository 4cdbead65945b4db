/*
 * Shows system notifications for incoming chat messages and tracks which conversations are open on
 * screen. addOpenChat and removeOpenChat maintain the open list that shouldNotify checks together
 * with the app's foreground state. showNotificationWithSound records each id it posts, so that
 * cancelAllNotifications can cancel exactly those and then reset both lists. All of this state
 * sits in static fields shared by every caller.
 */
package com.landario.chatkitlibrary.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.landario.chatkitlibrary.ChatKit;
import com.landario.library.util.RunningStateUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息通知(声音、图标等)
 */
public class IMNotificationUtils {

    //防止Notificaiton通知赋予相同id失败而导致的被相同Notification覆盖的情况
    private static int notificationId = 0;
    /**
     * Ids of the conversations now open; addOpenChat keeps them free of duplicates.
     */
    private static List<String> openChats = new LinkedList<>();
    /**
     * Ids of every notification posted since the last cancelAllNotifications; it grows by one with
     * each notification.
     */
    private static List<Integer> notificationIds = new LinkedList<>();

    public static void addOpenChat(String conversationId) {
        if (!openChats.contains(conversationId)) {
            openChats.add(conversationId);
        }
    }

    public static void removeOpenChat(String conversationId) {
        openChats.remove(conversationId);
    }

    /**
     * Suppresses a notification only when that conversation is open and the app is in the
     * foreground; either a closed chat or a backgrounded app gives true.
     */
    public static boolean shouldNotify(String conversationId) {
        if (!openChats.contains(conversationId) ||
                !RunningStateUtils.isAppOnForeground(ChatKit.appContext)) {
            return true;
        } else {
            return false;
        }
    }

    public static void showNotification(Context context, String title, String content, Intent targetIntent) {
        // Passes a null sound, so the default sound is kept.
        showNotificationWithSound(context, title, content, null, targetIntent);
    }

    public static void showNotificationWithSound(Context context, String title, String content,
                                                 String sound, Intent targetIntent) {
        // Ids step up by one and wrap: a counter at 10000 becomes 10001, and at 10001 it resets to
        // 0, so ids cycle through 0 to 10001.
        notificationId = notificationId > 10000 ? 0 : notificationId + 1;
        // The notification id is used as request code, so each notification keeps its own extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentText(content);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // A non-blank sound name becomes an android.resource URI. The DEFAULT_SOUND bit is cleared
        // because Android ignores the sound field while that default is set; vibration stays on.
        if (sound != null && sound.trim().length() > 0) {
            notification.sound = Uri.parse("android.resource://" + sound);
            notification.defaults &= ~Notification.DEFAULT_SOUND;
        }

        notificationIds.add(notificationId);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Also empties the open-chat list, so the next messages for any conversation will notify
     * again.
     */
    public static void cancelAllNotifications(Context context) {
        openChats.clear();
        NotificationManager notificationManager = (NotificationManager) ChatKit.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : notificationIds) {
            notificationManager.cancel(id);
        }
        notificationIds.clear();
    }
}
