/*
 * Base bean for one calendar day, with two string lists, yi and ji, plus chong, sha, wuxing,
 * nongli_date and nongli strings.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

public class CalendarBean extends BaseBean {
    public ArrayList<String> yi;
    public ArrayList<String> ji;
    public String chong;
    public String sha;
    public String wuxing;
    public String nongli_date;
    public String nongli;
}
