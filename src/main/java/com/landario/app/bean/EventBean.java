/*
 * Event record with a picture, intro, name, tag, type, board name and id, and two int totals.
 */
package com.landario.app.bean;

public class EventBean {
    public String pic;
    public String intro;
    public String name;
    public String tag;
    public int total;
    public String type;
    public String boardname;
    public String boardid;
    public int usertotal;
}
