/*
 * Plain holder of six string fields and one boolean flag, without methods.
 */
package com.landario.app.bean;

public class HonorBean {

    public String is_default;
    public String desc;
    public String title;
    public String image;
    public String hid;
    public boolean achieve;
    public String time;


}
