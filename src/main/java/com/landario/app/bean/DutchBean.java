/*
 * Base bean with two int values, time_period and next_change_second.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

public class DutchBean extends BaseBean {
    public int time_period;
    public int next_change_second;
}
