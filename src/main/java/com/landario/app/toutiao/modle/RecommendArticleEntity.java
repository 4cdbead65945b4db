/*
 * Wraps the list of recommended articles in a BaseEntity.
 */
package com.landario.app.toutiao.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class RecommendArticleEntity extends BaseEntity {
    public ArrayList<RecommendArticleBean> list;
}
