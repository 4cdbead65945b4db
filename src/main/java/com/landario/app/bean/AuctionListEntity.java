/*
 * Response entity for an auction listing, with banners, AuctionBean items, an order tip banner, a
 * series name and id, tips, long time values and a status code.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AuctionListEntity extends BaseEntity {
    public ArrayList<BannerBean> banner;
    public ArrayList<AuctionBean> list;
    public String name;
    public String seriesid;
    public String tips;
    public BannerBean ordertip;
    public long starttime;
    public long endtime;
    public long showtime;
    public int status;
}
