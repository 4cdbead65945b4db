/*
 * Base bean with an id and a type, extended by TopicSuperBean and ToutiaoArticleSuperBean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

/**
 * 括号 钩子
 */
public class SuperBean extends BaseBean{

	public String id;

	public String type;
}
