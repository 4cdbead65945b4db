/*
 * Plain holder of seven public string fields, with no methods.
 */
package com.landario.app.bean;

public class MarginBean {
    public String orderid;

    public String amount;

    public String did;

    public String title;

    public String desc;

    public String reason;
    public String time;



}
