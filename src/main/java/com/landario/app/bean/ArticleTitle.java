/*
 * Article row tagged TITILE on construction that holds one title string.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;

public class ArticleTitle extends Article implements LayoutFloor {
    public String title;

    public ArticleTitle() {
        type = Article.TITILE;
    }
}
