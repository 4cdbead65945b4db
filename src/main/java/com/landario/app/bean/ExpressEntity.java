/*
 * Response entity with a logistics string, a number and a list of ExpressBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ExpressEntity extends BaseEntity {
    public String logistics;
    public String number;
    public ArrayList<ExpressBean> list;
}
