/*
 * Serializable comment summary whose pics is a single string, unlike the PictureEntity list in
 * CommentBean.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    public String uid;
    public String username;
    public String avatar;
    public String cid;
    public String content;
    public String time;
    public String pics;
    public int ups;
}
