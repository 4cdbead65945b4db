/*
 * Plain id and name pair for one article category.
 */
package com.landario.app.bean;

public class ArticleCategoryBean {
    public String id;
    public String name;
}
