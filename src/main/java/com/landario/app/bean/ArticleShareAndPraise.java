/*
 * Article row tagged SHAREANDPRAISE that holds share data, an ifup flag, and ups and views counts.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;

public class ArticleShareAndPraise extends Article implements LayoutFloor {
    public ShareBean bean;

    public boolean ifup;
    public int ups;
    public int views;

    public ArticleShareAndPraise() {
        type = Article.SHAREANDPRAISE;
    }
}
