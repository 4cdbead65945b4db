/*
 * Menu entry data with an icon resource id, title, url, type, action, id and an extra string. Text
 * size defaults to 18, and the colour is parsed from its hex string once per instance.
 */
package com.landario.library.base.bean;

import android.graphics.Color;

import java.io.Serializable;

public class MenuBean {
	public int iconResId;
	public String title;
	public int textSize = 18;
	public int textColor = Color.parseColor("#2181f7");
	public String url;
	public Serializable entityData;
	public String type;
	public String action;
	public String id;
	public String data;//附带参数
}
