/*
 * Plain holder for one menu entry: an icon resource id, a title, an action and a URL.
 */
package com.landario.app.bean;

/**
 * 动作菜单
 *
 */
public class MenuBean {
	public int iconResId;
	public String title;
	public String action;
	public String url;
}
