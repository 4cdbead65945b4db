/*
 * One product review: the reviewer, star count, text, pictures, the order, the seller reply with
 * its time, and a link to the reviewed product.
 */
package com.landario.app.bean;

import java.util.ArrayList;

/**
 * 商品评价信息
 */
public class ProductCommentBean {

    public String uid;
    public String username;
    public String avatar;
    public int stars;
    public String content;
    public String time;
    public ArrayList<PictureEntity> pics;
    public String orderid;
    public String reply;
    public String replytime;
    public String ocid;

    /**
     * Link is a non-static inner class, so creating one in code needs an existing
     * ProductCommentBean instance.
     */
    public class Link {
        public String image;
        public String url;
    }

    public Link product;

}
