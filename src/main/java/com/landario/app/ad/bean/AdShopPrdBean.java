/*
 * Element type of AdShopBean.products; both fields are kept as strings.
 */
package com.landario.app.ad.bean;

public class AdShopPrdBean {
    public String img;
    public String curprice;
}
