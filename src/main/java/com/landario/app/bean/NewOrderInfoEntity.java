/*
 * BaseEntity subtype holding one order: its item, buyer and seller, express, addresses, gifts,
 * coupons and steps. It also declares four static nested types for these parts.
 */
package com.landario.app.bean;

import com.landario.app.order.modle.OrderStepBean;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class NewOrderInfoEntity extends BaseEntity {


    public String orderid;

    public String repub;

    public String repubmsg;

    public String uid;

    public Item item;

    public String leavemsg;

    public ArrayList<GiftBean> gift;

    public ArrayList<ShopCouponBean> coupons;

    /**
     * Seller is a static nested type that is reused for buyer below, so both parties carry the
     * same five string fields.
     */
    public Seller seller;

    public Seller buyer;

    public Express express;

    public AddressBean address;

    /**
     * channel is an int while paychannel is a string; nothing here ties them together.
     */
    public int channel;

    public String paychannel;

    public int status;

    /**
     * postage, discount, payprice and dealprice are strings, so totals must be parsed before any
     * arithmetic.
     */
    public String postage;

    public String statusname;

    public String discount;

    public String payprice;

    public String createtime;

    //商品价格
    public String dealprice;


    public String statusname2;

    public String statustip;

    public ArrayList<OrderStepBean> transactions;

    public After aftersale_btn;

    /**
     * send_endtime and waitforpay are ints here, whereas OrderInfoEntity keeps its order times as
     * longs.
     */
    public int send_endtime;

    //退货地址
    public AddressBean return_address;


    //退货信息
    public int returns;

    /**
     * return_address reuses AddressBean, so the delivery address and the return address share one
     * shape but are separate objects.
     */
    public String comment_info;

    public int waitforpay;

    /**
     * 活动内容
     */
    public String activity_promo;

    /**
     * Static nested classes need no outer instance, so they can be created and filled
     * independently of the order.
     */
    public static class Item {
        public String id;
        public String itemid;
        public String name;
        public String pics;
        public String saleprice;
        public AuctionServiceBean service;
        public String url;
        public String type;
    }

    /**
     * Holds two boolean flags only, each false until set.
     */
    public static class After {
        public boolean if_quality;
        public boolean if_return;
    }

    public static class Express {
        public String name;
        public String number;
        public String logistics;
        public String confirm_term;
        public int delay;
    }

    public static class Seller {
        public String uid;
        public String username;
        public String avatar;
        public String mobile;
        public String choice;

    }

}
