package com.landario.app.bean;

/**
 * 图片标签打Tip信息
 */
public class TipBean {
	/**
	 * 提示语
	 */
	public String tip;
}
