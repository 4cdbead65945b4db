/*
 * AdShopAdapter builds a shop page for each instance; its products list holds AdShopPrdBean
 * elements, and the counters are ints.
 */
package com.landario.app.ad.bean;

import java.util.ArrayList;

public class AdShopBean {
    public String uid;
    public String linkurl;
    public String shopname;
    public String avatar;
    public String shoptype;
    public int creditLv;
    public int sales;
    public int comments;
    public int followers;
    public int fivestar;
    public ArrayList<AdShopPrdBean> products;
}
