/*
 * Response carrying a page of ShopCouponBean items in list.
 */
package com.landario.app.shop.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ShopCouponEntity extends BaseEntity {
    public ArrayList<ShopCouponBean> list;
}
