/*
 * SuperBean whose data payload is a ToutiaoArticleBean.
 */
package com.landario.app.bean;

import com.landario.app.toutiao.modle.ToutiaoArticleBean;

/**
 * 文章钩子
 */
public class ToutiaoArticleSuperBean extends SuperBean {

	public ToutiaoArticleBean data;
}
