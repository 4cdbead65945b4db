/*
 * Entry data for a flash sale: its millisecond window and remaining milliseconds, a display field,
 * id, title, type and product previews.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

/**
 * 秒杀入口bean
 */
public class SeckillEnterBean extends BaseBean {

    /**开始(毫秒)*/
    public long starttime;
    /**结束(毫秒)*/
    public long endtime;
    /**距离目标时间的相差毫秒数*/
    public long displaytime;
    /**秒杀展示状态，预留字段*/
    public String displayinfo;
    public ArrayList<Data> products;
    public String acid;
    public String title;
    public String type;


    /**
     * Data is a non-static inner class, so it can only be created through a SeckillEnterBean
     * instance.
     */
    public class Data {

        public String cpid;
        public String curprice;
        public String pic;

    }

}
