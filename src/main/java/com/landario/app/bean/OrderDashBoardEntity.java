/*
 * BaseEntity subtype of five public int fields and no methods.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class OrderDashBoardEntity extends BaseEntity {
    public int pay ;
    public int receive;
    public int aftersale;
    public int comment;
    public int send;

}
