/*
 * Wraps a list of AchieveBean records as a single page payload.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

public class AchievePageBean extends BaseBean {
    public ArrayList<AchieveBean> list;
}
