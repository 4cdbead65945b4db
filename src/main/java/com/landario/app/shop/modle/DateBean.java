/*
 * Root of a tree of years, each holding months, each holding day strings.
 */
package com.landario.app.shop.modle;

import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

public class DateBean extends BaseBean {
    public ArrayList<Year> years;
}
