/*
 * Plain record of six string fields keyed by rid and tid, with no behavior.
 */
package com.landario.app.bean;

public class AppealTopicBean {
    public String rid;
    public String imgurl;
    public String tid;
    public String adminuid;
    public String action;
    public String linkurl;
}
