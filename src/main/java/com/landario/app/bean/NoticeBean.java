/*
 * Plain holder of notice strings, an int type and a boolean isSelect.
 */
package com.landario.app.bean;

public class NoticeBean {

    public String id;

    public int type;

    public String avatar;

    public String username;
    /**
     * 用户ID
     */
    public String uid;

    public String time;
    /**
     * 消息内容
     */
    public String content;

    public String newpost;

    public String pic;

    public String url;

    public String location;

    public String location2;

    public String btn_url;

    public String btn_text;

    public String textline;

    /**
     * isSelect is a plain boolean that starts false, and nothing in this class sets it.
     */
    public boolean isSelect;


}
