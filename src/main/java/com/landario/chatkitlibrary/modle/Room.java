package com.landario.chatkitlibrary.modle;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 最近会话: one row of the rooms table, plus the live conversation once it has been fetched.
 */
public class Room {

    public String convid;
    /**
     * Sorted member ids as a JSON array, the key a pair of users finds its room by.
     */
    private String m;
    /**
     * The conversation's "member" attribute as JSON text.
     */
    private String attr;
    private int unreadCount;
    private String time;
    private AVIMTypedMessage lastMsg;
    private AVIMConversation conv;

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public AVIMTypedMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(AVIMTypedMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public AVIMConversation getConv() {
        return conv;
    }

    public void setConv(AVIMConversation conv) {
        this.conv = conv;
    }
}
