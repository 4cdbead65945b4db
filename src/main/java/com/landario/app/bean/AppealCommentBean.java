/*
 * Plain record of five string fields keyed by cid, with no behavior.
 */
package com.landario.app.bean;

public class AppealCommentBean {
    public String cid;
    public String adminuid;
    public String action;
    public String linkurl;
    public String ctext;
}
