/*
 * Tip for direct publishing: a boolean result, the tip text and its date.
 */
package com.landario.app.bean;

/**
 * 列表直接发布提示文案实体
 */
public class TimeTipBean {
	
	public boolean result;
	/**
	 * 提示文案
	 */
	public String tips;
	/**
	 * 日期
	 */
	public String date;
}
