/*
 * Flash sale event detail: logo, intro, shop, id, title and subtitle, millisecond start and end
 * times, product list and ads.
 */
package com.landario.app.bean;

import com.landario.app.mic_auction.modle.AdBean;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

public class SeckillDetailBean extends BaseBean {

    public String logo;
    public String intro;
    public ShopInfoEntity shop;
    public String acid;
    public String title;
    public String sub_title;

    /** 秒杀开始时间(毫秒) */
    public long starttime;
    /** 秒杀结束时间(毫秒) */
    public long endtime;

    /**
     * Products use MicAuctionBean, the same type RecommendProductEntity lists.
     */
    public ArrayList<MicAuctionBean> list;

    public ArrayList<AdBean> ads;

}
