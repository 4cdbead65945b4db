/*
 * Plain data holder whose fields are all strings; AdRecyclerViewAdapter maps it to view type 2.
 */
package com.landario.app.ad.bean;

public class AdMidierBean {
    public String mid;
    public String name;
    public String logo;
    public String linkurl;
    public String intro;
    public String num;
}
