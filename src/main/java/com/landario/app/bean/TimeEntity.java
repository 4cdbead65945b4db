/*
 * Time selection response holding the TimeBean dates and the tip texts for direct publishing.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 时间选择列表实体类
 * 
 */
public class TimeEntity extends BaseEntity {

	public ArrayList<TimeBean> list;
	
	/**
	 * 直接发布提示文案
	 */
	public ArrayList<TimeTipBean> publishNums;
}
