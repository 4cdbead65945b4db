/*
 * BaseEntity subtype for a page of MicAuctionBean items. It holds the main list and a separate
 * stricky list, together with banners, an ordertip banner, ads, start-up entries and a few strings
 * and ints.
 */
package com.landario.app.bean;

import com.landario.app.midier.modle.AdNewBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MicAuctionListEntity extends BaseEntity {

    public ArrayList<BannerBean> banner;

    public int series_status;

    public int series_time;

    public ArrayList<MicAuctionBean> list;

    public ArrayList<MicAuctionBean> stricky;

    public ArrayList<AdNewBean> ads;

    public BannerBean ordertip;

    public String pb_tip;

    public ArrayList<PbStartUpBean>  startUp;

    public String title;

    public String comment_tip;

}
