/*
 * Response entity that adds a weibo string to the base code, message and dialog.
 */
package com.landario.app.bean;

/**
 * 绑定微博
 * 
 */
public class BindWeiboEntity extends BaseEntity {
	public String weibo;
}
