package com.landario.app.bean;

import java.util.ArrayList;

/**
 * 功能：动态通知bean
 */

public class TrendBean {
    /**
     * 类型
     * 1 为主播家中 主播离开状态，
     * 2 为主播家中 主播在家状态，
     * 3 为主播在前台 状态
     */
    public int type;
    /**
     * 图标
     */
    public String icon;

    /**
     * text holds a template plus ranges. pics and addinfo stay null unless they are assigned.
     */
    public TrendText text;

    public ArrayList<TrendPic> pics;

    public String time;

    public TrendAddInfo addinfo;
}
