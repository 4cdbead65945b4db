/*
 * Response entity holding a list of ArticleBean records.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ArticleEntity extends BaseEntity {
    public ArrayList<ArticleBean> list;
}
