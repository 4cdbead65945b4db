/*
 * Plain holder of five public string fields, with no methods.
 */
package com.landario.app.bean;

public class ItemBean {
    public String text;
    public String icon;
    public String button;
    public String name;
    public String url;
}
