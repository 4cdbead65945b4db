/*
 * Plain holder of three strings: image, title and text.
 */
package com.landario.app.bean;

public class PrdTipBean {

    public String image;
    public String title;
    public String text;


}
