/*
 * Response pairing a list of auction products with the shop that lists them.
 */
package com.landario.app.shop.modle;

import com.landario.app.bean.MicAuctionBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ShopSalingEntity extends BaseEntity {
    public ArrayList<MicAuctionBean> products;
    public ShopInfoEntity shop;
}
