/*
 * Article row tagged USER on construction that pairs a pubtime string with an AuthorEntity.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.toutiao.modle.AuthorEntity;

public class ArticleUser extends Article implements LayoutFloor {
    public String pubtime;

    public AuthorEntity entity;

    public ArticleUser(){
        type = Article.USER;
    }
}
