/*
 * Trend text built from a template string plus Data entries, each holding start and end ints, a
 * url and a name.
 */
package com.landario.app.bean;

import java.util.ArrayList;

/**
 * 功能：动态text
 */

public class TrendText {

    /**
     * 模版
     * {$1}皮草电商品牌，{$2}的秒杀专场，风风：{$3}吧
     */
    public String template;
    /**
     * {start:1,end:8}  截取
     * Url
     */
    public ArrayList<Data> data;

    public class Data {

        public int start;
        public int end;

        /**跳转链接*/
        public String url;

        public String name;

    }
}
