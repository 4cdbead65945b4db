/*
 * Content and image, with reply linking to another TrendAddInfo; a null reply ends the chain.
 */
package com.landario.app.bean;

/**
 * 功能：拍卖通知中，动态点击积分操作提示
 */

public class TrendAddInfo {

    public String content;
    public String image;

    public TrendAddInfo reply;
}
