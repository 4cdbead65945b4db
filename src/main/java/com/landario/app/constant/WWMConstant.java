package com.landario.app.constant;

/**
 * Both URIs use the landario scheme and differ only in host.
 */
public class WWMConstant {
    //关注uri
    public static final String FOLLOW_URI = "landario://follow";
    //lv升级uri
    public static final String LVUP_URI = "landario://lvup";
}
