/*
 * Plain holder of many string fields, an int type and a long seconds field.
 */
package com.landario.app.bean;

public class ModuleBean {

    public String id;

    public String title;

    public String sub_title;

    public String img;

    public String url;

    public String num;

    public int type;


    public String parentid;


    /**
     * The explicit 0 matches the default value a long field would get anyway.
     */
    public long seckill_seconds = 0;

    public String members;

    public String topics;


    public String avatar;

    public String username;

    public String intro;

    public String classid;



}
