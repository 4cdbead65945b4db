/*
 * BaseEntity subtype of four strings plus an int amount, which is separate from the string
 * needamount.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class MarginAmountBean extends BaseEntity {
    public String action ;

    public String needamount ;

    public String tip ;
    public String content ;

    public int amount;


}
