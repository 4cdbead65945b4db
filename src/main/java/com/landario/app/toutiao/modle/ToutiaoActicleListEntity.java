/*
 * Holds one page of list results: the articles, plus the template and ad entries delivered
 * alongside them.
 */
package com.landario.app.toutiao.modle;

import com.landario.app.bean.TemplateBean;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ToutiaoActicleListEntity extends BaseEntity {
    public ArrayList<ToutiaoArticleBean> list;
    public ArrayList<TemplateBean> templates;
    public ArrayList<AdNewBean> ads;
}
