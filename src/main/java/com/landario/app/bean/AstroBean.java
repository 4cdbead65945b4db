/*
 * Base bean with astroid, astroname, pic and date strings.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

public class AstroBean extends BaseBean {
    public String astroid;
    public String astroname;
    public String pic;
    public String date;
}
