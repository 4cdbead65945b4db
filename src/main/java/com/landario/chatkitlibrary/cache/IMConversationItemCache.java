package com.landario.chatkitlibrary.cache;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.db.RoomsTable;
import com.landario.chatkitlibrary.interf.AVIMCallBack;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.chatkitlibrary.utils.IMConversationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话列表缓存: rooms (unread count, last message) live in the rooms table of the current user;
 * the conversations fetched in this session are kept in memory and attached to their rooms.
 */
public class IMConversationItemCache {

    private static IMConversationItemCache instance;

    private Map<String, AVIMConversation> conversations = new ConcurrentHashMap<>();

    private IMConversationItemCache() {
    }

    public static synchronized IMConversationItemCache getInstance() {
        if (null == instance) {
            instance = new IMConversationItemCache();
        }
        return instance;
    }

    /**
     * Rooms exist only for a logged-in user.
     */
    private boolean hasUser() {
        return null != ChatKit.getInstance().getChatKitManager().getCurrentUser();
    }

    /**
     * 加载本地会话对应的 conversation; the callback gets the conversations found.
     */
    public void loadConversations(final AVIMConversationQueryCallback callback) {
        List<String> convids = new ArrayList<>();
        for (Room room : RoomsTable.getInstance().getAllRoomsSortedByTime()) {
            convids.add(room.getConvid());
        }
        if (convids.isEmpty()) {
            callback.done(new ArrayList<AVIMConversation>(), null);
            return;
        }
        AVIMConversationQuery query = ChatKit.getInstance().getChatKitManager().getClient().getQuery();
        query.whereContainedIn("objectId", convids);
        query.setLimit(convids.size());
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> convs, AVIMException e) {
                if (e == null) {
                    for (AVIMConversation conversation : convs) {
                        conversations.put(conversation.getConversationId(), conversation);
                    }
                }
                callback.done(convs, e);
            }
        });
    }

    /**
     * 最近会话, newest first, each with its conversation when that has been loaded.
     */
    public List<Room> getRooms() {
        List<Room> rooms = new ArrayList<>();
        if (hasUser()) {
            rooms = RoomsTable.getInstance().getAllRoomsSortedByTime();
            for (Room room : rooms) {
                room.setConv(conversations.get(room.getConvid()));
            }
        }
        return rooms;
    }

    /**
     * 所有会话的未读消息总数
     */
    public int getUnreadCount() {
        int count = 0;
        for (Room room : getRooms()) {
            count += room.getUnreadCount();
        }
        return count;
    }

    /**
     * Looks the room up by its sorted member ids on a worker thread; the callback runs on the main
     * thread, with null when there is no such room.
     */
    public void queryRoom(final String m, final AVIMCallBack<Room> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Room room = hasUser() ? RoomsTable.getInstance().findRoomByM(m) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(room);
                    }
                });
            }
        }.start();
    }

    /**
     * 保存会话; increaseUnreadCount adds one unread message to it.
     */
    public IMConversationItemCache updateConversation(AVIMConversation conversation, boolean increaseUnreadCount) {
        return updateConversationWithMessage(conversation, null, increaseUnreadCount);
    }

    /**
     * 保存会话及其最后一条消息; increaseUnreadCount adds one unread message to it.
     */
    public IMConversationItemCache updateConversationWithMessage(AVIMConversation conversation, AVIMTypedMessage message,
                                                                  boolean increaseUnreadCount) {
        String convid = conversation.getConversationId();
        conversations.put(convid, conversation);
        RoomsTable roomsTable = RoomsTable.getInstance();
        roomsTable.insertOrUpdateRoom(convid, IMConversationUtils.toSortedJsonArray(conversation.getMembers()),
                IMConversationUtils.getAttributeString(conversation, "member"), message);
        if (increaseUnreadCount) {
            roomsTable.incrementUnreadCount(convid);
        }
        return this;
    }

    /**
     * 清除未读消息数
     */
    public void markAsRead(String convid) {
        RoomsTable.getInstance().clearUnreadCount(convid);
    }

    public void removeConversation(String convid) {
        conversations.remove(convid);
        RoomsTable.getInstance().deleteRoom(convid);
    }

    /**
     * Forgets the loaded conversations, e.g. when the user logs out.
     */
    public void clear() {
        conversations.clear();
    }
}
