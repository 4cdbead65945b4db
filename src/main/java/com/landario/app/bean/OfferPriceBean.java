/*
 * Plain holder of two ids, double prices, an int status and a long time.
 */
package com.landario.app.bean;

public class OfferPriceBean {

    public String uid;

    public String itemid;

    public double maxprice;

    public int status;

    public double price;

    public long time;

}
