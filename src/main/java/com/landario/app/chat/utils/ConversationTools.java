/*
 * Converts a conversation's member attribute between JSON text and Member lists, and turns a list
 * of user ids into a sorted JSON array string. parseMember and getAttr both read one attribute
 * through AVIMConversation.getAttribute and accept either a JSON array (fastjson or org.json) or a
 * List. They share the nickName, avatar and uid keys, so the text getAttr writes is the shape
 * parseMember reads back. getM stands alone and works only on strings.
 */
package com.landario.app.chat.utils;

import com.alibaba.fastjson.JSONArray;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.landario.app.chat.modle.Member;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationTools {


    public static final String  NICK_NAME="nickName";
    public static final String  AVATAR="avatar";
    public static final String UID = "uid";

    /**
     * 解析会话成员
     */
    public static ArrayList<Member> parseMember(AVIMConversation conversation, String key) {

        // The result is never null: a null conversation, a missing attribute or an attribute of
        // any other type yields an empty list.
        ArrayList members = new ArrayList<>();
        if (conversation != null) {
            Object obj = conversation.getAttribute(key);
            if(JSONArray.class.isInstance(obj)||org.json.JSONArray.class.isInstance(obj))
            {
                // Both JSON array types are serialized to text and reparsed with org.json, so the
                // one loop below handles both.
                String jsonarray = obj.toString();
                Logger.logInfo("JSONArray-----------" + jsonarray);
                org.json.JSONArray jarray = null;
                try {
                    jarray = new org.json.JSONArray(jsonarray);
                    if (jarray != null) {
                        int size = jarray.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jarray.optJSONObject(i);
                            Member member = new Member();
                            // optString gives an empty string for a missing key, so a member
                            // without an avatar still gets added with avatar "".
                            member.nickName = jsonObject.optString(NICK_NAME);
                            member.avatar = jsonObject.optString(AVATAR);
                            member.uid = jsonObject.optString(UID);
                            members.add(member);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(List.class.isInstance(obj)){
                Logger.logInfo("list--------");
                int size = ((List) obj).size();
                for (int i = 0; i < size; i++) {
                    // List elements are copied as they are, without conversion, in their original
                    // order.
                    members.add(((List) obj).get(i));
                }
            }
        }
        return members;
    }


    /**
     * Returns the attribute as JSON text, or "" when the conversation is null or the attribute is
     * neither a JSON array nor a List.
     */
    public static String getAttr(AVIMConversation conversation, String key){

        if(conversation!=null){
            Object obj = conversation.getAttribute(key);
            if(JSONArray.class.isInstance(obj)||org.json.JSONArray.class.isInstance(obj)) {
                return obj.toString();
            }else if(List.class.isInstance(obj)){
                Logger.logInfo("list--------");
                int size = ((List) obj).size();
                org.json.JSONArray jarray = new org.json.JSONArray();
                for (int i=0;i<size;i++){
                    // Each List element is cast to Member, so a List attribute must hold only
                    // Member objects.
                    Member member = (Member)((List) obj).get(i);
                    JSONObject json = new JSONObject();
                    try {
                        json.put(NICK_NAME,member.nickName);
                        json.put(AVATAR,member.avatar);
                        json.put(UID,member.uid);
                        jarray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return jarray.toString();
            }
        }
        return "";
    }


    /**
     * Returns "" for an empty list, otherwise a JSON array of the ids in natural string order; for
     * example ["u2","u1"] gives ["u1","u2"], so the same set of ids always yields the same string.
     */
    public static String getM(List<String> list){
        String m="";
        if(!Tools.isListEmpty(list)){
            int length = list.size();
            // Sorting a copy leaves the caller's list in its original order.
            ArrayList<String> temp = new ArrayList<>();
            for(String user:list){
                temp.add(user);
            }

            Collections.sort(temp);

            org.json.JSONArray jarray = new org.json.JSONArray();
            for(int i=0;i<length;i++) {
                String objectId = temp.get(i);
                jarray.put(objectId);
            }
            m=jarray.toString();
        }
        return m;
    }


}
