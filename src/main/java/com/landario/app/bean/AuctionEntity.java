/*
 * Response entity for one auction item, with pictures, times held as longs, an offer list and
 * counts, integer prices, status codes and the next round's times.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AuctionEntity extends BaseEntity {
    public String itemid;
    public String name;
    public ArrayList<PictureEntity> content;
    public long starttime;
    public long endtime;
    public String convid;
    public String seriesid;
    public String verify;
    public long showtime;
    public ArrayList<OfferBean> offer_list;
    public int offer_times;
    public int offer_users;
    /**
     * baseprice, plus and offer_max_price are ints here, while AuctionBean keeps baseprice as a
     * String, so values moving between the two need conversion.
     */
    public int baseprice;
    public int plus;
    public int offer_max_price;
    public String tips;
    public String postage;
    public int itemstatus;
    public int ups;
    public int status;
    public long systime;
    public long next_starttime;
    public long next_showtime;
}
