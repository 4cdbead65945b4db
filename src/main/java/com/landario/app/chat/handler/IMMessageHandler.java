/*
 * Receives typed IM messages from the AVOSCloud SDK, stores them in the ChatKit message cache,
 * updates the conversation list, posts them on the default EventBus and may raise a notification
 * with sound. onMessage filters first: text messages with wwmtype 104 or 105 are only posted as
 * events, and text messages whose blockuid equals the current user's uid are dropped.
 * onMessageReceipt only updates a stored message's status and posts it again. sendNotification
 * builds a HomeActivity intent aimed at another member of the conversation.
 */
package com.landario.app.chat.handler;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.landario.app.activity.HomeActivity;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.controller.MessageHelper;
import com.landario.chatkitlibrary.event.IMMessageEvent;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.utils.IMConversationUtils;
import com.landario.chatkitlibrary.utils.IMNotificationUtils;
import com.landario.library.event.UnReadNoticeEvent;
import com.landario.library.util.Logger;
import com.landario.library.util.RunningStateUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息执行器
 */
public class IMMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    private Context mContext;
    private EventBus eventBus;

    public IMMessageHandler(Context context) {
        // Keeps the application context rather than the caller's, because it is used later for
        // foreground checks, intents and notifications.
        mContext = context.getApplicationContext();
        eventBus = EventBus.getDefault();
    }

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        super.onMessage(message, conversation, client);
        IMMessageEvent event = new IMMessageEvent(message);
        //wwmtype 为 104、105 的指令消息只分发事件，不发送通知
        if (AVIMTextMessage.class.isInstance(message)){
            Map attrs = ((AVIMTextMessage)message).getAttrs();
            if (attrs != null) {
                Object wwmtype =attrs.get("wwmtype");
                String wwmtypestring = "";
                // wwmtype may be an Integer or a String, so 104 and "104" both match; any other
                // type, such as a Long or Double, leaves the string empty and it never matches.
                if (wwmtype instanceof Integer){
                    wwmtypestring =  wwmtype.toString();
                } else if(wwmtype instanceof String){
                    wwmtypestring = (String)wwmtype;
                }
                Logger.error("----"+wwmtypestring+"----");
                if(wwmtypestring.equals("104") || wwmtypestring.equals("105")){
                    eventBus.post(event);
                    // Returning here skips the cache insert, so these command messages are never
                    // stored or notified.
                    return ;
                }
                Object blockuid = attrs.get("blockuid");
                if (String.class.isInstance(blockuid)){
                    String blockUid = (String) blockuid;
                    // A message blocked for the current user is dropped completely: it is not
                    // stored, posted or notified.
                    if (ChatKit.getInstance().getChatKitManager().getCurrentUser().uid.equals(blockUid)){
                        return;
                    }
                }

            }
        }
        // These checks run only after the command and block filters, so those paths never throw;
        // throwing here stops the message before it is stored.
        if (message.getMessageId() == null) {
            throw new NullPointerException("message id is null");
        }
        if (!IMConversationUtils.isValidConversation(conversation)) {
            throw new IllegalStateException("receive msg from invalid conversation");
        }
        // update message table
        ChatKit.getInstance().getChatKitManager().getMessageCache().insertMessage(message);
        // update conversation table 最新一条聊天消息数据发生变化时
        IMConversationItemCache.getInstance().updateConversationWithMessage(conversation, message, true);

        eventBus.post(event);
        // UnReadNoticeEvent is posted only while RunningStateUtils reports the app in the
        // foreground.
        if (RunningStateUtils.isRunningForeground(mContext)) {
            eventBus.post(new UnReadNoticeEvent());
        }
        //push_alert 为 0 时不发送通知
        if(AVIMTextMessage.class.isInstance(message)){
            Map attrs = ((AVIMTextMessage)message).getAttrs();
            if(attrs !=null){
                Object push_alert = attrs.get("push_alert");
                if (push_alert !=null){
                    if( String.class.isInstance(push_alert)){
                        String  push_alert_str = (String) push_alert;
                        if(push_alert_str.equals("0"))return;
                    }else if(Integer.class.isInstance(push_alert)){
                        int push_alert_int = (int) push_alert;
                        if(push_alert_int ==0) return;
                    }
                }
            }
        }else if (AVIMImageMessage.class.isInstance(message)){
            Map attrs = ((AVIMImageMessage)message).getAttrs();
            if(attrs !=null){
                Object push_alert = attrs.get("push_alert");
                if (push_alert !=null){
                    if( String.class.isInstance(push_alert)){
                        String  push_alert_str = (String) push_alert;
                        if(push_alert_str.equals("0"))return;
                    }else if(Integer.class.isInstance(push_alert)){
                        int push_alert_int = (int) push_alert;
                        if(push_alert_int ==0) return;
                    }
                }
            }
        }
        //发送通知
        if (!message.getFrom().equals(client.getClientId()) && IMNotificationUtils.shouldNotify(conversation.getConversationId())) {
            Logger.error("show chat notification !");
            sendNotification(message,conversation);
        }

    }

    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        super.onMessageReceipt(message, conversation, client);
        // update status
        if (message.getMessageId() == null) {
            // A receipt without a message id throws before the cache is touched.
            throw new NullPointerException("message id is null");
        }
        ChatKit.getInstance().getChatKitManager().getMessageCache().updateMessageStatus(
            message.getMessageId(),message.getMessageStatus());

        IMMessageEvent event = new IMMessageEvent(message);
        // Posted after the status update, so a subscriber reading the cache sees the new status.
        eventBus.post(event);

    }

    /**
     * Chooses the last member that is not the current user; members [me, A, B] give B. A null or
     * empty list, or a null entry anywhere, means no notification.
     */
    private void sendNotification(AVIMTypedMessage message, AVIMConversation conversation) {
        ArrayList<ChatKitUser> userlist = IMConversationUtils.getUserList(conversation,
            "member");

        if (userlist == null || userlist.size() == 0) return;
        ChatKitUser destUser = null;
        String mineId = ChatKit.getInstance().getChatKitManager().getCurrentUser().uid;
        for (ChatKitUser user : userlist) {
            if (user != null) {
                if (!mineId.equals(user.uid)) {
                    // 取会话中非自己的成员
                    destUser = user;
                }
            } else {
                // A null member ends the whole method, even if a recipient was already found.
                return;
            }
        }
        if (destUser != null) {
            String title = destUser.nickName;
            String uid = destUser.uid;

            // The intent passes the chosen user's uid, the full member list, that user and the
            // conversation id to HomeActivity.
            Intent intent = new Intent();
            intent.setClass(mContext,
                HomeActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("member_list", userlist);
            intent.putExtra("chat_user", destUser);
            intent.putExtra("conversationId", conversation.getConversationId());

            // The sound is passed as the package name plus the raw resource id of message_sound,
            // and the body text is MessageHelper's summary of the message.
            IMNotificationUtils.showNotificationWithSound(
                mContext, title, MessageHelper.getMessageSummary(message).toString(),
                mContext.getPackageName() + "/" + com.landario.app.R.raw.message_sound, intent);
        }
    }

}
