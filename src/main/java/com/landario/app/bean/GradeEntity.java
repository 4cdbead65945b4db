/*
 * BaseEntity subtype holding two int level fields, a float percent, three strings and a list of
 * ItemBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class GradeEntity extends BaseEntity {

    public int level;

    public int level_max;

    public ArrayList<ItemBean> task_list;

    public float percent;

    public String honor;

    public String exp;


    public String gap;

}
