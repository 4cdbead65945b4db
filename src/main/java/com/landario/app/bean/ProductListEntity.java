/*
 * One series of products in a response: series id, name and int status, its ProductBean list, an
 * order tip, the next series to show and a list of banners.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ProductListEntity extends BaseEntity {
    /**
     * 系列ID
     */
    public String seriesid;
    /**
     * 系列名称
     */
    public String name;
    /**
     * 系列状态
     * 1 正常
     * 2 无效
     * 3 过期
     * 4 未开
     */
    public int status;

    public ArrayList<ProductBean> list;

    public BannerBean ordertip;

    public ProductScreeningBean nextseries;

    public ArrayList<BannerBean> banner;
}
