/*
 * One collected item with an int type, a topic id, counts, a long time beside an uptime string,
 * content and pictures.
 */
package com.landario.app.bean;

import java.util.ArrayList;

public class CollectBean {
    public int type;
    public String tid;
    public String uptime;
    public int ups;
    public int favs;
    public long time;
    public String content;
    public ArrayList<PictureEntity> pics;
    public int comments;
}
