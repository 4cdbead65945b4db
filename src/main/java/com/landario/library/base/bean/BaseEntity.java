/*
 * Base of server responses: a code and a message, both defaulting to empty strings, plus an
 * optional dialog holding a title and buttons that each carry text and a url.
 */
package com.landario.library.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** * 描述 : 返回服务器数据基类 -- 错误提示功能 */
public class BaseEntity implements Serializable {
	public String code = "";
	public String message = "";
	public Alert dialog;


	public class Alert implements Serializable {
		public String title;
		public ArrayList<ButtonInfo> buttons;
	}

	public class ButtonInfo implements Serializable {
		public String text;
		public String url;
	}
}
