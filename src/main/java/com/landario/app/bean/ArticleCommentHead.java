/*
 * Article row with a sort string and a ToutiaoArticleBean; it leaves type at its default of 0.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;

public class ArticleCommentHead extends Article implements LayoutFloor {
    public String sort;
    public ToutiaoArticleBean bean;
}
