/*
 * Holds one achievement record, with status and days as strings and a list of nested Award entries
 * that each carry their own days value.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

public class AchieveBean extends BaseBean {
    public String    status;
    public String    days;
    public ArrayList<Award> awards;

    public static class Award {
        public String name;
        public String pic;
        public String type;
        public String days;
    }
}
