/*
 * Plain holder of an int id and six string fields.
 */
package com.landario.app.bean;

public class OfficialBean {
    public int id;
    public String icon;
    public String title;
    public String pic;
    public String content;
    public String url;
    public String time;
}
