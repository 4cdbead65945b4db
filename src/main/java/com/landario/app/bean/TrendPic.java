/*
 * One trend picture: the image and the url it links to.
 */
package com.landario.app.bean;

/**
 * 功能：动态图片
 */

public class TrendPic {

    public String image;
    /**
     * 跳转链接
     */
    public String url;
}
