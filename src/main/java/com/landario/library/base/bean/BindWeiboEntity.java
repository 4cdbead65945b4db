/*
 * Response adding a weibo string to the inherited code, message and dialog.
 */
package com.landario.library.base.bean;

public class BindWeiboEntity extends BaseEntity {
	public String weibo;

}
