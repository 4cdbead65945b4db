/*
 * Plain holder with two int fields and two string fields.
 */
package com.landario.app.bean;

public class InviteCouponBean {
    public int points;
    public String desc;
    public String name;
    public int amount;

}
