/*
 * BaseEntity subtype combining two strings, an int amount and a list of MarginBean rows.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MarginListEntity extends BaseEntity {
    public String action;
    public String needamount;
    public int amount;
    public ArrayList<MarginBean> list;
}
