/*
 * Response naming one user who liked a topic, by uid and avatar.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

/**
 * 顶我的帖子的接口返回值
 */
public class TopicPraiseEntity extends BaseEntity {
	
	/**是一个short类型的整数*/
	public String uid;
	public String avatar;
}
