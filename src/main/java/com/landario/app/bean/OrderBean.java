/*
 * BaseEntity subtype for one order row: int codes with matching text descriptions, ids, a picture
 * list and an AddressBean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class OrderBean extends BaseEntity {
    /**
     * type and status are ints, each paired with its own string description field that is not
     * derived from it.
     */
    public int type;
    public String type_description;

    /**
     * 订单ID
     */
    public String orderid;

    public int status;

    public String status_description;

    public String gid;

    public int exp;

    public String time;

    public String name;

    public String express_no;

    public ArrayList<String> pics;
    
    public AddressBean address;

}
