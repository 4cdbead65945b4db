/*
 * Pairs a description string with an int mypoints value.
 */
package com.landario.app.bean;

public class AvailableCouponBean {
    public String desc;
    public int    mypoints;
}
