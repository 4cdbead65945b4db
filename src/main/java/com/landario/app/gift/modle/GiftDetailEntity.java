/*
 * Pairs a gift's product data with the list of records of who exchanged it.
 */
package com.landario.app.gift.modle;

import com.landario.app.bean.Product;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 礼品详情及兑换记录
 */
public class GiftDetailEntity extends BaseEntity {
    public Product gift;
    public ArrayList<GiftRecordBean> exchange_list;
}
