/*
 * Response wrapper holding the list of SettingBean options.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 设置
 */
public class SettingEntity extends BaseEntity {
	public ArrayList<SettingBean> list;
}
