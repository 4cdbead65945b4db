/*
 * Extends BaseBean; endtime is a long while the other fields are strings.
 */
package com.landario.app.ad.bean;

import com.landario.library.base.bean.BaseBean;

public class AdSceneBean extends BaseBean {

    public String id;
    public String scene;
    public String pic;
    public String url;
    public long endtime;
}
