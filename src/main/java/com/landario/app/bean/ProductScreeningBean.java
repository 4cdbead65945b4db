package com.landario.app.bean;

/**
 * 下一系列/可选系列
 */
public class ProductScreeningBean {

    /**
     * 系列名称
     */
    public String name;
    /**
     * 系列id(用于跳转)
     */
    public String seriesid;
    /**
     * 系列状态
     * 1 正常		可刷新数据
     * 2 无效		不能定时刷新，可再次点击弹出提示
     * 3 过期		不能定时刷新，可再次点击弹出提示
     * 4 未开		可定时刷新，提示倒计时
     */
    public int status;
    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    public String starttime;
    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    public String endtime;

}
