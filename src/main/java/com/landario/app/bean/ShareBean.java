/*
 * Serializable share data: title, content, url, picture and type, plus separate WeChat and Weibo
 * icons.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class ShareBean implements Serializable{

    public String title;
    public String content;
    public String url;
    public String pic;
    public String type;

    //微信分享图标
    public String shareimage;
    //微博分享图标
    public String picUrl;
}
