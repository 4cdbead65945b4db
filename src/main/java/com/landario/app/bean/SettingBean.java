package com.landario.app.bean;

/**
 * 设置
 */
public class SettingBean {
	/**
	 * 选项名
	 */
	public String name;
	/**
	 * 是否开启  0否1是(描述：0代表开关关闭 1代表开关打开)
	 */
	public int status;
	/**
	 * 选项
	 */
	public String option;
}
