/*
 * Serializable record of a description, button text, a link, an image, and a tip with its own URL.
 */
package com.landario.app.bean;

import java.io.Serializable;

/**
 * 活动链接 Bean
 */
public class ChatHeadBean implements Serializable{
    public String content; //活动描述
    public String btntext;
    public String linkUrl;
    public String img;
    public String tip;
    public String tipurl;
}
