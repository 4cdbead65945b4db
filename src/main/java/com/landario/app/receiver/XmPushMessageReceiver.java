/*
 * Receives Mi Push callbacks and turns them into in-app actions. Pass-through messages carry JSON
 * in their content, which is parsed into a PushEntity; for notification messages a PushEntity is
 * rebuilt from the title, description and content. handlePushEntity then sorts each entity by its
 * url into a follow update, a level-up link, or otherwise an unread-notice event on EventBus.
 * Clicking a notification instead opens HomeActivity with the entity attached.
 */
package com.landario.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.PushEntity;
import com.landario.app.event.FollowUpdateEvent;
import com.landario.app.event.UnReadNoticeEvent;
import com.landario.app.utils.LevelUtils;
import com.landario.app.utils.Logger;
import com.landario.app.utils.PushUtils;
import com.landario.app.utils.Tools;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

public class XmPushMessageReceiver extends PushMessageReceiver {

    /**
     * Reloaded from PushUtils under "msg_id" on each pass-through message, so the count carries
     * over between receiver instances.
     */
    private int notificationId = 1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        notificationId = PushUtils.getInt(context,"msg_id");
        Logger.logInfo("notificationId" + " = " + notificationId);
        // For example, a stored 41 becomes 42 and is written back; a value that reaches
        // Integer.MAX_VALUE is reset to 0.
        notificationId++;
        if (notificationId == Integer.MAX_VALUE) {
            notificationId = 0;
        }
        PushUtils.putInt(context,"msg_id",notificationId);
        String msgStr = message.toString();
        String msgUrl = message.getContent();

        // The value of getContent() is parsed as JSON into a PushEntity. When it is null, or parses to
        // null, nothing is dispatched.
        if (msgUrl != null) {
            Gson gson = new Gson();
            // Malformed JSON makes fromJson throw JsonSyntaxException.
            PushEntity pushEntity = gson.fromJson(msgUrl, PushEntity.class);
            if (pushEntity != null) {
                handlePushEntity(context,pushEntity);
            }
        }
        Logger.logInfo("onReceivePassThroughMessage --->" + msgStr);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.logInfo("onNotificationMessageClicked --->" + message.toString());

        String title = message.getTitle();
        String text = message.getDescription();
        String url = message.getContent();

        // Rebuilds a PushEntity from getTitle(), getDescription() and getContent() and hands it to HomeActivity under the
        // "push" extra.
        PushEntity pushEntity = new PushEntity();
        pushEntity.title = title;
        pushEntity.description = text;
        pushEntity.url = url;
        Intent intent = new Intent(context, HomeActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push", pushEntity);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.logInfo("onNotificationMessageArrived ------------------------------->" + message.toString());
        // The arrival is handled in-app only when Tools.isTopActivityOwnPackage returns true;
        // otherwise only the log line runs.
        if (Tools.isTopActivityOwnPackage(context)) {
            String title = message.getTitle();
            String text = message.getDescription();
            String url = message.getContent();
            PushEntity pushEntity = new PushEntity();
            pushEntity.title = title;
            pushEntity.description = text;
            pushEntity.url = url;
            handlePushEntity(context,pushEntity);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        Logger.logInfo("onReceiveRegisterResult --->" + message.toString());
        Logger.logInfo("reason --->" + message.getReason());
        if ("register".equals(command)) {

        } else if ("set-alias".equals(command)) {

        } else if ("unset-alias".equals(command)) {

        } else if ("set-account".equals(command)) {

        } else if ("unset-account".equals(command)) {

        } else if ("subscribe-topic".equals(command)) {

        } else if ("unsubscibe-topic".equals(command)) {

        } else if ("accept-time".equals(command)) {

        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

    }

    private void handlePushEntity(Context context, PushEntity pushEntity) {
        if (pushEntity != null) {
            if ("landario://follow".equals(pushEntity.url)) {
                FollowUpdateEvent followUpdateEvent = new FollowUpdateEvent();
                followUpdateEvent.follow = true;
                EventBus.getDefault().post(followUpdateEvent);
            } else if (pushEntity.url != null && pushEntity.url.startsWith("landario://lvup")) {
                //解析升级url
                Uri uri = Uri.parse(pushEntity.url);
                LevelUtils.handleLevelUri(context,uri);
            } else {
                // Every other url, including null, posts an UnReadNoticeEvent.
                EventBus.getDefault().post(new UnReadNoticeEvent());
            }
        }
    }
}
