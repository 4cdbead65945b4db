/*
 * Response wrapper for a page of product reviews, with credit data and a seller flag.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 商品评价数据列表
 */
public class ProductCommentEntity extends BaseEntity {
    public CreditBean credit;
    public boolean is_seller;
    public ArrayList<ProductCommentBean> list;
}
