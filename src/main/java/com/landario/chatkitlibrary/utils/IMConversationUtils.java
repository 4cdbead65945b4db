/*
 * Static helpers that read and normalise AVIMConversation attributes and members. A user list can
 * be stored under a key either as a JSON array (fastjson or org.json) or as a List of ChatKitUser.
 * getUserList turns both forms into ChatKitUser objects using the nickName, avatar and uid keys.
 * getAttributeString turns both forms into JSON text with the same keys, so its output can be fed
 * back to parseUserList. An integer type attribute holding a ConversationType value drives the
 * validity check and the type lookup, and getOtherMemberId uses both together with the current
 * user from ChatKit.
 */
package com.landario.chatkitlibrary.utils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.modle.ConversationType;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框管理工具类
 */
public class IMConversationUtils {

    public static final String NICK_NAME = "nickName";
    public static final String AVATAR = "avatar";
    public static final String UID = "uid";

    /**
     * Parses a JSON array of objects keyed nickName, avatar and uid; optString gives an empty
     * string for a missing key. Only building the array can throw, so text that is not a JSON
     * array prints the exception and returns an empty list.
     */
    public static ArrayList<ChatKitUser> parseUserList(String contentString) {
        ArrayList<ChatKitUser> users = new ArrayList<ChatKitUser>();
        try {
            org.json.JSONArray jsonArray = new JSONArray(contentString);
            if (null != jsonArray) {
                int jsonSize = jsonArray.length();
                for (int i = 0; i < jsonSize; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChatKitUser user = new ChatKitUser();
                    user.nickName = jsonObject.optString(IMConversationUtils.NICK_NAME);
                    user.avatar = jsonObject.optString(IMConversationUtils.AVATAR);
                    user.uid = jsonObject.optString(IMConversationUtils.UID);
                    users.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Returns an empty list for a null conversation, or for an attribute that is missing or is
     * neither a JSON array nor a List.
     */
    public static ArrayList<ChatKitUser> getUserList(AVIMConversation conversation, String key) {
        ArrayList<ChatKitUser> usersList = new ArrayList<ChatKitUser>();
        if (conversation != null) {
            Object o = conversation.getAttribute(key);
            // A JSON array from either library is rendered with toString and parsed again with
            // org.json, so both give the same result.
            if (com.alibaba.fastjson.JSONArray.class.isInstance(o) || org.json.JSONArray.class.isInstance(o)) {
                String contentString = o.toString();
                Logger.error("JSONArray-----------" + contentString);
                try {
                    org.json.JSONArray jsonArray = new JSONArray(contentString);
                    if (null != jsonArray) {
                        int jsonSize = jsonArray.length();
                        for (int i = 0; i < jsonSize; i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ChatKitUser user = new ChatKitUser();
                            user.nickName = jsonObject.optString(IMConversationUtils.NICK_NAME);
                            user.avatar = jsonObject.optString(IMConversationUtils.AVATAR);
                            user.uid = jsonObject.optString(IMConversationUtils.UID);
                            usersList.add(user);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (List.class.isInstance(o)) {
                Logger.error("list--------");
                // The List's elements are taken to be ChatKitUser objects without being checked
                // here, and their references are copied, so the result shares those user objects
                // with the attribute.
                List<ChatKitUser> users = (List<ChatKitUser>) o;
                usersList.addAll(users);
            }
        }
        return usersList;
    }

    /**
     * Returns a String attribute as it is and a JSON array as its JSON text. A List of ChatKitUser
     * is rebuilt as a JSON array with nickName, avatar and uid keys. A null conversation or any
     * other value type gives an empty string.
     */
    public static String getAttributeString(AVIMConversation conversation, String key) {
        if (conversation != null) {
            Object o = conversation.getAttribute(key);
            if (o instanceof String) {
                return (String) o;
            } else if (com.alibaba.fastjson.JSONArray.class.isInstance(o) || org.json.JSONArray.class.isInstance(o)) {
                return o.toString();
            } else if (List.class.isInstance(o)) {
                Logger.error("list--------");
                int size = ((List<ChatKitUser>) o).size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    ChatKitUser user = ((List<ChatKitUser>) o).get(i);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(IMConversationUtils.NICK_NAME, user.nickName);
                        jsonObject.put(IMConversationUtils.AVATAR, user.avatar);
                        jsonObject.put(IMConversationUtils.UID, user.uid);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return jsonArray.toString();
            }
        }
        return "";
    }

    /**
     * Copies the list before sorting so the caller's list keeps its order, then writes the sorted
     * strings as a JSON array. For example ["b","a"] gives ["a","b"], so the same members in any
     * order give the same string. A null or empty list gives an empty string, not "[]".
     */
    public static String toSortedJsonArray(List<String> strings) {
        String str = "";
        if (null != strings && strings.size() > 0) {
            int size = strings.size();
            List<String> sorted = new ArrayList<String>();
            for (String s : strings) {
                sorted.add(s);
            }
            Collections.sort(sorted);
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            for (int i = 0; i < size; i++) {
                jsonArray.put(sorted.get(i));
            }
            str = jsonArray.toString();
        }
        return str;
    }

    /**
     * A conversation with no stored type is marked Single by writing the type, and counts as
     * valid, so this check can change the conversation. A stored type must be Single or Group, and
     * a Group also needs a non-null name; any other value is invalid.
     */
    public static boolean isValidConversation(AVIMConversation conversation) {
        Object storedType = conversation.get(ChatConstants.TYPE);
        if (storedType == null) {
            conversation.set(ChatConstants.TYPE, ConversationType.Single.getValue());
            return true;
        } else {
            // The stored type must be an Integer; any other class makes this cast throw.
            int conversationType = (Integer) storedType;
            if (conversationType == ConversationType.Single.getValue()
                    || conversationType == ConversationType.Group.getValue()) {
                if (ConversationType.fromInt(conversationType) == ConversationType.Group) {
                    if (conversation.getName() == null) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Defaults to Group. When the type attribute is missing, unboxing the null Integer throws a
     * NullPointerException, which is caught, so Group is returned.
     */
    public static ConversationType getConversationType(AVIMConversation conversation) {
        ConversationType type = ConversationType.Group;
        try {
            type = ConversationType.fromInt((Integer) conversation.getAttribute(ChatConstants.TYPE));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Works only for a Single conversation with exactly two members, and returns the member that
     * is not the current user's uid. Any other case throws IllegalStateException with the member
     * list, which includes a missing type read as Group, so callers must check first.
     */
    public static String getOtherMemberId(AVIMConversation conversation) {
        List<String> members = conversation.getMembers();
        if (getConversationType(conversation) == ConversationType.Single && members.size() == 2) {
            String otherId;
            String myId = ChatKit.getInstance().getChatKitManager().getCurrentUser().uid;
            // If neither member matches the current uid, the first member is returned: [u1, u2]
            // with another current user gives u1.
            if (members.get(0).equals(myId)) {
                otherId = members.get(1);
            } else {
                otherId = members.get(0);
            }
            return otherId;
        } else {
            throw new IllegalStateException("can't get other id, members=" + conversation.getMembers());
        }
    }
}
