/*
 * Banner entry holding an image, text and a URL, all as strings.
 */
package com.landario.app.bean;

public class BannerBean {
    public String img;
    public String text;
    public String url;
}
