/*
 * BaseEntity subtype of int fields, strings and a list of ExploreRed entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageEntity  extends BaseEntity {
    public int fu;
    public int official;
    public int ups;
    public int follows;
    public int notices;
    public String toutiao;
    public int unread;
    public String lvup;
    public String lvup_pic;

    public ArrayList<ExploreRed> explore_red;

    /**
     * Non-static inner class, so each instance is tied to an enclosing MessageEntity; isClick is a
     * plain boolean that starts false and nothing here sets it.
     */
    public class ExploreRed implements Serializable{
        public String name;
        public long expire;
        public boolean isClick;
    }
}
