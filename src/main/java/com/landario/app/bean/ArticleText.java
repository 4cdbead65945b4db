/*
 * Article row tagged TEXT on construction that holds one text string.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;

public class ArticleText extends Article implements LayoutFloor {
    public String text;

    public ArticleText() {
        type = Article.TEXT;
    }
}
