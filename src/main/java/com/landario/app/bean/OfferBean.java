/*
 * Plain holder of string ids, ints and two long times.
 */
package com.landario.app.bean;

public class OfferBean {

    /**
     * 喊价的用户ID
     */
    public String uid;
    /**
     * 喊价的用户头像
     */
    public String avatar;
    /**
     * 喊价用户用户名
     */
    public String username;
    /**
     * 喊价的商品Id
     */
    public String itemid;

    public int isfinish;

    public long systime;

    public long time;

    /**
     * price is an int, unlike the double prices in OfferPriceBean.
     */
    public int price;

    public String offer_users;

    public String offer_times;

}
