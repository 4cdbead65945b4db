/*
 * Plain mutable holder of four strings and one int, with no methods.
 */
package com.landario.app.bean;

public class GiftBean {
    public String gid;
    public String img_url;
    public String name;
    public String price;

    public int number;
}
