/*
 * Trend list response with a title, a lastid marker and the TrendBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 功能：动态列表
 */

public class TrendEntity extends BaseEntity {

    public String title;

    /**
     * 列表为空时，最后一条id
     */
    public String lastid;

    public ArrayList<TrendBean> list;
}
