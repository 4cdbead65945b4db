/*
 * Routes chat traffic between the IM SDK, the local chat database and the app. init stores the
 * context, gets AVIMClientHelper and registers MsgHandler for every typed message.
 * setupDatabaseWithSelfId then records the user id and loads the message and room tables once;
 * both must run before messages arrive, because onMessage uses those tables. An incoming message
 * passes MsgHandler's block and auction filters, then onMessage caches the conversation, stores
 * the message, updates the room and its unread count, posts a MessageEvent and may raise a
 * rate-limited notification. All state is static and shared by the singleton, and
 * closeWithCallback resets the database, clears the setup flag and closes the client.
 */
package com.landario.app.chat.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.HomeActivity;
import com.landario.app.chat.ChatRoomActivity;
import com.landario.app.chat.event.MessageEvent;
import com.landario.app.chat.modle.Member;
import com.landario.app.chat.service.CacheService;
import com.landario.app.chat.utils.ConversationTools;
import com.landario.app.event.AuctionMessageEvent;
import com.landario.app.event.UnReadNoticeEvent;
import com.landario.app.interf.AVIMCallBack;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.controller.MessageHelper;
import com.landario.chatkitlibrary.db.ChatKitDBHelper;
import com.landario.chatkitlibrary.db.MsgsTable;
import com.landario.chatkitlibrary.db.RoomsTable;
import com.landario.chatkitlibrary.modle.ConversationType;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.chatkitlibrary.utils.IMNotificationUtils;
import com.landario.chatkitlibrary.utils.IMConversationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ChatManager {

    public static final String KEY_UPDATED_AT = "updatedAt";
    /**
     * One fixed id, so each new chat notification replaces the previous one and cancelNotification
     * removes whichever is shown.
     */
    private static final int REPLY_NOTIFY_ID = 1;
    /**
     * In milliseconds. showMessageNotification skips any call within this period of the last call
     * that passed.
     */
    private static final long NOTIFY_PERIOD = 1000;
    private static long lastNotifyTime = 0;
    private static MsgHandler msgHandler;
    private static AVIMClientHelper avimClientHelper;
    /**
     * Set by init. While it is null, MsgHandler drops every incoming message.
     */
    private static Context context;
    private static MsgsTable msgsTable;
    /**
     * While this is null, onMessage never shows a notification.
     */
    private static NotificationFactory notificationFactory;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ChatManager chatManager;
    private static RoomsTable roomsTable;
    /**
     * The current user's id. It becomes the second member of new single conversations and is
     * passed to the notification factory.
     */
    private static String selfId;
    /**
     * Makes sure the tables are fetched only once per session; closeWithCallback clears it.
     */
    private static boolean setupDatabase = false;

    /**
     * Conversations keyed by id. onMessage adds each id it has not seen before, and nothing here
     * removes entries.
     */
    private static Map<String, AVIMConversation> cachedConversations = new HashMap<String, AVIMConversation>();
    private static EventBus eventBus = EventBus.getDefault();
    private boolean connect = false;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        if (null == chatManager) {
            synchronized (ChatManager.class) {
                if (null == chatManager) {
                    chatManager = new ChatManager();
                }
            }
        }
        return chatManager;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Creates a conversation with memberId and the current user, marked as
     * ConversationType.Single. The caller's attrs are merged after the type, so a "type" key in
     * attrs replaces it.
     */
    public void fetchConversationWithMember(String memberId, HashMap<String, Object> attrs,
                                            AVIMConversationCreatedCallback callback) {
        List<String> nameList = new ArrayList<String>();
        nameList.add(memberId);
        nameList.add(selfId);
        // Without a helper, it only fetches one and shows a retry toast. The callback is never
        // called, so the caller gets no answer for this attempt.
        if (avimClientHelper == null) {
            avimClientHelper = AVIMClientHelper.newInstance();
            CommonUtility.showToast("创建会话失败喽，请您重试！");
        } else {
            Map<String, Object> attrMap = new HashMap<>();
            attrMap.put("type", ConversationType.Single.getValue());
            if (attrs != null) {
                attrMap.putAll(attrs);
            }
            avimClientHelper.avimClient.createConversation(nameList, null, attrMap, false, true, callback);
        }
    }

    /**
     * Looks up one conversation by objectId and reports one of three outcomes: (null, error),
     * (first match, null), or (null, null) when nothing matched.
     */
    public void fetchConversationWithConversationId(final String conversationId,
                                                    final AVIMConversationCreatedCallback callback) {
        AVIMConversationQuery mAVIMConversationQuery = avimClientHelper.getQuery();
        if (null != mAVIMConversationQuery) {
            mAVIMConversationQuery.whereEqualTo("objectId", conversationId);
            mAVIMConversationQuery.setLimit(1);
            mAVIMConversationQuery.findInBackground(new AVIMConversationQueryCallback() {
                @Override
                public void done(List<AVIMConversation> convs, AVIMException e) {

                    if (null != e) {
                        callback.done(null, e);
                    } else if (!Tools.isListEmpty(convs)) {
                        callback.done(convs.get(0), null);
                    } else {
                        callback.done(null, null);
                    }
                }
            });
        } else {
            // A null query means no client is open. In that case it reopens with selfId, ignores
            // the result and shows a retry toast, and the callback is never called.
            avimClientHelper.openAVIMClientWithId(selfId, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                }
            });
            CommonUtility.showToast("创建会话失败喽，请您重试！");
        }
    }

    /**
     * Rate limit example: with lastNotifyTime at 10000, a call at 10500 (gap 500) returns at once,
     * while a call at 11200 (gap 1200) proceeds and stores 11200. The time is stored before a
     * receiver is found, so a call that ends without notifying still blocks the next second.
     */
    public void showMessageNotification(Context context, AVIMConversation conversation, AVIMTypedMessage message) {
        if (System.currentTimeMillis() - lastNotifyTime < NOTIFY_PERIOD) {
            return;
        } else {
            lastNotifyTime = System.currentTimeMillis();
        }
        Member receiver = null;
        // The members come from the conversation's "member" attribute.
        ArrayList<Member> member_list = ConversationTools.parseMember(conversation, "member");
        if (!Tools.isListEmpty(member_list)) {
            // The receiver ends up as the last member whose uid is not the current user's. A null
            // entry anywhere in the list aborts the whole notification.
            for (Member m : member_list) {
                if (null != m) {
                    if (!LandaRioApplication.uid.equals(m.uid)) {
                        receiver = m;
                    }
                    continue;
                } else {
                    return;
                }
            }
            if (null != receiver) {
                String uid = receiver.uid;
                int icon = context.getApplicationInfo().icon;
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("member_list", member_list);
                intent.putExtra("conversationId", conversation.getConversationId());
                // A random request code keeps this PendingIntent distinct from earlier ones, so
                // each one carries its own extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, 0);
                Notification.Builder builder = new Notification.Builder(context);
                CharSequence tickerText = MessageHelper.getMessageSummary(message);
                CharSequence contentTitle = receiver.nickName;
                CharSequence contentText = tickerText;
                builder.setContentIntent(pendingIntent).setSmallIcon(icon).setWhen(System.currentTimeMillis())
                        .setTicker(contentTitle + "\n" + tickerText).setContentTitle(contentTitle).setContentText(contentText)
                        .setAutoCancel(true);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = builder.getNotification();
                // onMessage calls this method only when notificationFactory is set, and the
                // factory may adjust the notification before it is posted.
                notificationFactory.configureNotification(notification);
                manager.notify(REPLY_NOTIFY_ID, notification);
            }
        }
    }

    /**
     * Must run before any message arrives: it sets the context that MsgHandler checks, and getting
     * the helper installs the connection handlers once. Registering for AVIMTypedMessage routes
     * every typed message subtype through MsgHandler.
     */
    public void init(Context context) {
        ChatManager.context = context;
        msgHandler = new MsgHandler();
        avimClientHelper = AVIMClientHelper.newInstance();
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, msgHandler);
    }

    public void setConversationEventHandler(AVIMConversationEventHandler handler) {
        AVIMMessageManager.setConversationEventHandler(handler);
    }

    /**
     * The id is updated on every call, but the table singletons are fetched only on the first call
     * after start or after closeWithCallback.
     */
    public void setupDatabaseWithSelfId(String selfId) {
        ChatManager.selfId = selfId;
        if (setupDatabase == false) {
            setupDatabase = true;
            msgsTable = MsgsTable.getInstance();
            roomsTable = RoomsTable.getInstance();
        }
    }

    /**
     * Relies on init having set the context.
     */
    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.cancel(REPLY_NOTIFY_ID);
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        ChatManager.selfId = selfId;
    }

    /**
     * Writes the receipt's status to the stored message, then posts a MessageEvent. A message
     * without an id throws.
     */
    private void onMessageReceipt(final AVIMTypedMessage message, final AVIMConversation conversation) {
        if (message.getMessageId() == null) {
            throw new NullPointerException("message id is null");
        }
        msgsTable.updateMessageStatus(message.getMessageId(), message.getMessageStatus());
        MessageEvent messageEvent = new MessageEvent(message);
        eventBus.post(messageEvent);
    }

    private void onMessage(AVIMTypedMessage message, AVIMConversation conversation) {
        Logger.logDebug("receive message=" + message.getContent());
        if (message.getMessageId() == null) {
            throw new NullPointerException("message id is null");
        }
        if (!IMConversationUtils.isValidConversation(conversation)) {
            throw new IllegalStateException("receive msg from invalid conversation");
        }
        // The first message from a conversation caches that conversation for
        // lookUpConversationById.
        AVIMConversation item = lookUpConversationById(conversation.getConversationId());
        if (item == null) {
            registerConversation(conversation);
        }
        // The message is stored first. The room is then inserted or updated with its member string
        // and member attribute before its unread count is raised.
        msgsTable.insertMessage(message);
        String m = ConversationTools.getM(conversation.getMembers());
        String attr = ConversationTools.getAttr(conversation, "member");
        roomsTable.insertOrUpdateRoom(conversation.getConversationId(), m, attr, null);
        roomsTable.incrementUnreadCount(message.getConversationId());
        MessageEvent messageEvent = new MessageEvent(message);
        eventBus.post(messageEvent);
        // The unread notice is posted only while the app's own activity is on top.
        if (Tools.isTopActivityOwnPackage(context)) {
            EventBus.getDefault().post(new UnReadNoticeEvent());
        }
        // 当前未在该会话的聊天页面或应用不在前台时才弹出通知
        if (IMNotificationUtils.shouldNotify(message.getConversationId())
                || !Tools.isTopActivityOwnPackage(context)) {
            if (notificationFactory != null) {
                // The factory can veto notifications for the current user, and then nothing more
                // happens.
                if (!notificationFactory.showNotificationWhenNewMessageCome(selfId)) {
                    return;
                } else {
                    // A "push_alert" attribute equal to the string "0" or the Integer 0 suppresses
                    // the notification. When it is absent or has any other value, or the message
                    // is neither text nor image, the notification is shown.
                    boolean isShowNotify = true;
                    if (AVIMTextMessage.class.isInstance(message)) {
                        AVIMTextMessage avimTextMessage = (AVIMTextMessage) message;
                        Map<String, Object> attrs = avimTextMessage.getAttrs();
                        if (attrs != null) {
                            Object obj = attrs.get("push_alert");
                            if (obj != null) {
                                if (String.class.isInstance(obj)) {
                                    String value = (String) obj;
                                    if ("0".equals(value)) {
                                        isShowNotify = false;
                                    }
                                } else if (Integer.class.isInstance(obj)) {
                                    Integer value = (Integer) obj;
                                    if (value == 0) {
                                        isShowNotify = false;
                                    }
                                }
                            }
                        }
                    } else if (AVIMImageMessage.class.isInstance(message)) {
                        // Image messages follow the same push_alert rule as text messages.
                        AVIMImageMessage avimImageMessage = (AVIMImageMessage) message;
                        Map<String, Object> attrs = avimImageMessage.getAttrs();
                        if (attrs != null) {
                            Object obj = attrs.get("push_alert");
                            if (obj != null) {
                                if (String.class.isInstance(obj)) {
                                    String value = (String) obj;
                                    if ("0".equals(value)) {
                                        isShowNotify = false;
                                    }
                                } else if (Integer.class.isInstance(obj)) {
                                    Integer value = (Integer) obj;
                                    if (value == 0) {
                                        isShowNotify = false;
                                    }
                                }
                            }
                        }
                    }
                    if (isShowNotify) {
                        // This is still subject to the rate limit in showMessageNotification.
                        showMessageNotification(getContext(), conversation, message);
                    }
                }
            }
        }
    }

    /**
     * Looks up the room on a new thread and delivers it to callBack on the main thread. When
     * roomsTable or m is null, callBack is never called.
     */
    public void selectRoomByM(final String m, final AVIMCallBack<Room> callBack) {
        if (roomsTable != null && m != null) {
            Looper mainLooper = Looper.getMainLooper();
            final Handler handler = new Handler(mainLooper);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    final Room room = roomsTable.findRoomByM(m);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.callBack(room);
                            }
                        }
                    });
                }
            };
            thread.start();
        }
    }

    /**
     * The database and cache are reset only when a user id is set. The setup flag is always
     * cleared, so the next setupDatabaseWithSelfId fetches the tables again; selfId itself is
     * kept.
     */
    public void closeWithCallback(final AVIMClientCallback callback) {
        if (!TextUtils.isEmpty(selfId)) {
            ChatKitDBHelper.getInstance().reset();
            CacheService.exitCache();
        }

        setupDatabase = false;

        avimClientHelper.closeAVIMClientWithCallBack(callback);
    }

    /**
     * True only after the helper's last open succeeded and before a close.
     */
    public boolean isConnect() {
        return avimClientHelper.isCreateConversation;
    }

    /**
     * A later conversation with the same id replaces the cached one.
     */
    public void registerConversation(AVIMConversation conversation) {
        cachedConversations.put(conversation.getConversationId(), conversation);
    }

    public AVIMConversation lookUpConversationById(String conversationId) {
        return cachedConversations.get(conversationId);
    }

    public void setNotificationFactory(NotificationFactory notificationFactory) {
        ChatManager.notificationFactory = notificationFactory;
    }

    /**
     * Uses RoomsTable.getInstance directly, so it does not depend on setupDatabaseWithSelfId
     * having run.
     */
    public List<Room> findRecentRooms() {
        return RoomsTable.getInstance().getAllRoomsSortedByTime();
    }

    /**
     * Removes the room and then its messages, both by conversation id. It needs the tables loaded
     * by setupDatabaseWithSelfId.
     */
    public void deleteRoom(Room room) {
        roomsTable.deleteRoom(room.getConvid());
        msgsTable.deleteMsgs(room.getConvid());
    }

    /**
     * Registered by init for all typed messages. It filters text messages and forwards the rest to
     * the singleton, which exists because init is an instance method.
     */
    private static class MsgHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
            Logger.logInfo(ChatManager.getContext() == null ? "context is null , unuseable !" : "context 可以使用");
            // context 未初始化时不处理消息
            if (ChatManager.getContext() != null) {
                // Only text messages are filtered; every other type goes straight to onMessage.
                if (AVIMTextMessage.class.isInstance(message)) {
                    AVIMTextMessage msg = (AVIMTextMessage) message;
                    Map<String, Object> attrs = msg.getAttrs();
                    if (attrs != null) {
                        // 当前用户被对方屏蔽时不处理该消息
                        String uid = "blockuid";
                        Object obj = attrs.get(uid);
                        // A blockuid value that is not a string is ignored.
                        if (String.class.isInstance(obj)) {
                            String blockUid = (String) obj;
                            if (LandaRioApplication.uid.equals(blockUid)) {
                                return;
                            }
                        }
                        //是否是竞价消息
                        if (attrs.keySet().contains("type")) {
                            // Any "type" key, whatever its value, diverts the message to an
                            // AuctionMessageEvent, so it is not stored, counted or notified.
                            AuctionMessageEvent event = new AuctionMessageEvent(message);
                            eventBus.post(event);
                            return;
                        }
                    }
                }
                ChatManager.chatManager.onMessage(message, conversation);
            }
        }

        // 消息回执：更新消息状态
        @Override
        public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
            // Receipts are forwarded without the context check that messages go through.
            ChatManager.chatManager.onMessageReceipt(message, conversation);
        }
    }
}
