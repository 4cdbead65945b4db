/*
 * Product detail response: id, name, prices and postage as strings, an int sale count, share data,
 * content pictures and a nested group of tips.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetailEntity extends BaseEntity {
    public String itemid;
    public String name;
    public String baseprice;
    public String saleprice;
    public int sale;
    public String skuno;
    public String postage;
    public ShareBean share_info;
    public ArrayList<PictureEntity> content;

    public PrdTip itemtips;

    /**
     * PrdTip is a non-static inner class, so each instance is tied to an enclosing
     * ProductDetailEntity.
     */
    public class PrdTip {
        public PrdTipBean refund;
        public PrdTipBean buytip;
        public ArrayList<PrdTipBean> icon;
    }

}
