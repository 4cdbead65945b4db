/*
 * Base bean pairing a title and a type with an AstroBean and a FateBean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

public class ConstellationBean extends BaseBean {
    public String title;
    public AstroBean bean;
    public FateBean fate;
    public String type;
}
