/*
 * Opens the one-to-one chat screen and, as a separate operation, fetches or creates the matching
 * conversation on the IM server. startToChat fills in a missing conversation id from the local
 * room cache, using a key built from the current user's uid and the peer's uid, then
 * startConversation puts the id, peer user, header bean and unread count into the Intent that
 * launches ChatRoomActivity. createConversation opens the client first and looks up or creates the
 * conversation only inside that open callback. Every lookup finishes in a callback, so results
 * arrive asynchronously.
 */
package com.landario.app.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.landario.app.bean.ChatHeadBean;
import com.landario.app.chat.ChatRoomActivity;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.interf.AVIMCallBack;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.modle.ConversationType;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.chatkitlibrary.utils.IMConversationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChatUtils {

    /**
     * Same as the five-argument form, with the unread count set to 0.
     */
    public static void startToChat(final Context context, final String convid, final ChatKitUser user, final ChatHeadBean bean) {
        startToChat(context, convid, user, bean, 0);
    }

    /**
     * @param context
     * @param convid    无会话id
     * @param user
     * @param bean
     * @param noneReadA 未读消息量
     */
    public static void startToChat(final Context context, final String convid, final ChatKitUser user, final ChatHeadBean bean, final int noneReadA) {
        //进入聊天室时查一次当前是否有服务器上的会话
        if (TextUtils.isEmpty(convid)) {
            // The current user is dereferenced without a check, so a current user must be set
            // before a call with an empty id.
            ChatKitUser cUser = ChatKit.getInstance().getChatKitManager().getCurrentUser();
            ArrayList<String> owerAndOther = new ArrayList<>();
            owerAndOther.add(cUser.uid);
            owerAndOther.add(user.uid);
            String conversationKey = IMConversationUtils.toSortedJsonArray(owerAndOther);
            IMConversationItemCache.getInstance().queryRoom(conversationKey, new AVIMCallBack<Room>() {
                @Override
                public void callBack(Room room) {
                    // A cached room supplies its convid. When there is none, the original empty or
                    // null convid is passed on, and the chat screen opens without a conversation
                    // id.
                    String roomConvid = room != null ? room.convid : convid;
                    startConversation(context, roomConvid, user, bean, noneReadA);
                }
            });
        } else {
            // A non-empty id skips the cache query and starts the screen straight away.
            startConversation(context, convid, user, bean, noneReadA);
        }
    }

    /**
     * Same as the five-argument form, with the unread count set to 0.
     */
    private static void startConversation(Context context, String conversationId, ChatKitUser user, ChatHeadBean bean) {
        startConversation(context, conversationId, user, bean, 0);
    }

    private static void startConversation(Context context, String conversationId, ChatKitUser user, ChatHeadBean bean, int noneReadA) {
        // With a null context no screen is started and no error is raised.
        if (context != null) {
            Intent chatIntent = new Intent(context, ChatRoomActivity.class);
            chatIntent.putExtra("conversationId", conversationId);
            // putExtra only accepts user and bean because their types are Parcelable or
            // Serializable.
            chatIntent.putExtra("chat_user", user);
            chatIntent.putExtra("extra", bean);
            chatIntent.putExtra("none_read_nums", noneReadA);
            context.startActivity(chatIntent);
        }
    }

    /**
     * 有会话，查询已有会话
     * 无会话，新建会话
     *
     * @param convid
     * @param user
     * @param clientCallback
     * @param callback
     */
    public static void createConversation(final String convid, final ChatKitUser user, AVIMClientCallback clientCallback, final AVIMConversationCreatedCallback callback) {
        // The query and the creation both run inside this callback, so they start only after the
        // client open reports back.
        ChatKit.getInstance().getChatKitManager().openClient(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                // The caller's clientCallback is told the open result first. If clientCallback is
                // null, nothing further runs and callback is never invoked.
                if (clientCallback != null) {
                    clientCallback.done(avimClient, e);
                    if (e == null) {
                        // An id means an existing conversation is looked up. With no id, a new one
                        // is created with user.
                        if (!TextUtils.isEmpty(convid)) {
                            queryConversationByConvId(convid, callback);
                        } else {
                            createConversationByUser(user, callback);
                        }
                    }
                }
            }
        });
    }

    private static void queryConversationByConvId(String convid, final AVIMConversationCreatedCallback callback) {
        AVIMConversationQuery query = ChatKit.getInstance().getChatKitManager().getClient().getQuery();
        // Matches the conversation whose objectId equals convid, and at most one result is
        // returned.
        query.whereEqualTo("objectId", convid);
        query.setLimit(1);
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                // callback gets (null, e) on failure, the first match on success, and (null, null)
                // when no conversation has that id, so callers must check both arguments.
                if (e != null) {
                    callback.done(null, e);
                } else if (!Tools.isListEmpty(list)) {
                    callback.done(list.get(0), null);
                } else {
                    callback.done(null, null);
                }
            }
        });
    }

    private static void createConversationByUser(ChatKitUser user, AVIMConversationCreatedCallback callback) {
        // attr becomes the custom attributes: member, a JSON array of two objects (current user
        // first, then the peer) each holding avatar, uid and nickName, plus type set to
        // ConversationType.Single's value.
        HashMap<String, Object> attr = new HashMap<>();
        ChatKitUser me = ChatKit.getInstance().getChatKitManager().getCurrentUser();
        JSONArray member = new JSONArray();
        JSONObject one = new JSONObject();
        one.put("avatar", me.avatar);
        one.put("uid", me.uid);
        one.put("nickName", me.nickName);
        member.add(one);
        JSONObject two = new JSONObject();
        two.put("avatar", user.avatar);
        two.put("uid", user.uid);
        two.put("nickName", user.nickName);
        member.add(two);
        attr.put("member", member);

        ChatKitUser currentUser = ChatKit.getInstance().getChatKitManager().getCurrentUser();
        ArrayList<String> conversationMembers = new ArrayList<>();
        conversationMembers.add(currentUser.uid);
        conversationMembers.add(user.uid);
        // Sorting gives the same member order whoever starts the chat; for example, [b, a] and [a,
        // b] both become [a, b].
        Collections.sort(conversationMembers);
        attr.put("type", ConversationType.Single.getValue());
        // The arguments follow the SDK order (members, name, attributes, isTransient, isUnique,
        // callback): no name, not transient, unique.
        ChatKit.getInstance().getChatKitManager().getClient().createConversation(conversationMembers, null, attr, false, true, callback);
    }
}
