/*
 * BaseEntity subtype holding one order's recipient and address parts, prices as strings, times as
 * longs, pictures, gifts and a nested service link.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class OrderInfoEntity extends BaseEntity {

    public Service service;

    //收货人
    public String fullname;

    /**
     * discount, payprice, postage, dealprice and saleprice are strings, so parse them before any
     * arithmetic.
     */
    public String discount;

    //实际支付
    public String payprice;

    //运费
    public String postage;

    /**
     * paytime, waitforpay, createtime and canceltime are longs, unlike the string or int times
     * used in NewOrderInfoEntity.
     */
    public long paytime;

    //电话
    public String mobile;

    public String itemid;

    public String detail;

    public long waitforpay;

    public int ordertype;


    //订单创建时间
    public long createtime;

    //快递公司ID
    public String expressid;

    public String province;

    public String paychannel;

    //商品名称
    public String name;

    public int status;

    //订单主状态
    public String statusname;

    public String statusname2;

    //收获地址ID
    public String addrid;

    //取消时间
    public long canceltime;

    //城市
    public String city;

    public ArrayList<PictureEntity> content;

    public String district;

    public String orderid;

    public String dealprice;

    public String saleprice;


    /**
     * 取消信息
     */
    public String cancelinfo;

    /**
     * Non-static inner class, so each Service instance requires an enclosing OrderInfoEntity to
     * exist.
     */
    public class Service {
        public String text;
        public String url;
    }

    public ArrayList<GiftBean> gift;


}
