/*
 * Wraps the shop search reply as a single list of shop entries.
 */
package com.landario.app.search.bean;

import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 店铺搜索返回的数据
 */
public class ShopListEntity extends BaseEntity {

    public ArrayList<ShopInfoEntity> list;

}
