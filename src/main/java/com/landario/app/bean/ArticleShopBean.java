/*
 * Serializable article row with a URL and a ShopInfoEntity; its type stays at the default of 0.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.shop.modle.ShopInfoEntity;

import java.io.Serializable;

public class ArticleShopBean extends Article implements LayoutFloor, Serializable {
    public String url;
    public ShopInfoEntity entity;
}
