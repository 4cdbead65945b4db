/*
 * BaseEntity subtype of twelve public string fields plus an int status, with no methods.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class InComeBean extends BaseEntity {
    public String state;
    public String channel;
    public String uid;
    public String buyerusername;
    public String orderid;
    public String info;
    public String amount;
    public String buyer;
    public String transid;
    public String product_name;
    public String createtime;
    public String buyeravatar;

    /**
     * The int status is separate from the string state field, and nothing here keeps them
     * consistent.
     */
    public int  status ;


}
