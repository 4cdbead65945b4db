/*
 * Serializable base for API responses: a code and a message that both default to empty strings,
 * and an optional dialog whose title and buttons each carry text and a URL.
 */
package com.landario.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接口返回实体基类
 *
 */
public class BaseEntity implements Serializable{

	public String code = "";
	public String message = "";// 消息
	public Alert dialog;

	public class Alert implements Serializable {
		public ArrayList<ButtonInfo> buttons;
		public String title;
	}

	public class ButtonInfo implements Serializable {
		public String text;
		public String url;
	}

}
