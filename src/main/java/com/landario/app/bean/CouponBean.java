package com.landario.app.bean;

public class CouponBean {
    public String name;
    public int type;   //0:满减  1:满折
    public int amount;
    /**
     * expire is kept as a String, not a parsed date.
     */
    public String expire;
    public int status; //0:未使用 1:已使用
}
