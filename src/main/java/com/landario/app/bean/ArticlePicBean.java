/*
 * Image row of an article, tagged IMG on construction, with its URL, height, width and integer
 * start and end values.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;

import java.io.Serializable;

public class ArticlePicBean extends Article implements LayoutFloor, Serializable {
    public String url;
    public int h;
    public int w;
    public int start;
    public int end;

    public ArticlePicBean() {
        type = Article.IMG;
    }
}
