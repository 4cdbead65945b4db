/*
 * Serializable holder for one product's data, grouping text, stock and sale strings, two picture
 * lists, share data, a shop and a topic team so the whole object travels as one value.
 */
package com.landario.app.bean;

import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.shop.modle.ShopInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
    public String gid;
    public String content;
    public String type;
    public String name;

    public int level;
    public String text;
    public String sold;
    public String stock;
    public ArrayList<PictureEntity> pics_new;
    public ArrayList<String> pics;
    public String description;
    public String exp;
    public String available;
    public ShareBean share;
    public String dburl;
    public String message;
    /**
     * Java serialization of a Product with a non-null shop or topicteam succeeds only if those
     * referenced types are Serializable as well.
     */
    public ShopInfoEntity shop;

    public SubjectEntity topicteam;
}
