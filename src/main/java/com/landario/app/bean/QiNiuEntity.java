/*
 * Serializable QiNiu record holding four string values: h, w, hash and key.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class QiNiuEntity implements Serializable {

	public String h;
	public String w;
	public String hash;
	public String key;

}
