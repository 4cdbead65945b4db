/*
 * Article row tagged TIME on construction that holds a puttime string.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;

public class ArticleTime extends Article implements LayoutFloor {
    public String puttime;

    public ArticleTime() {
        type = Article.TIME;
    }

}
