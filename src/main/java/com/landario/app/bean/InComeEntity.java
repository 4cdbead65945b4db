/*
 * BaseEntity subtype with a list of InComeBean rows and the string total_income.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class InComeEntity extends BaseEntity {
    public ArrayList<InComeBean> list;
    public String total_income;

}
