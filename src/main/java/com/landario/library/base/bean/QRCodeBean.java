/*
 * Serializable holder of seven public string fields with no behaviour.
 */
package com.landario.library.base.bean;

import java.io.Serializable;

public class QRCodeBean implements Serializable {
	public String type;
	public String url;
	public String name;
	public String title;
	public String img;
	public String desc;
	public String content;
}
