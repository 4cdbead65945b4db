/*
 * Serializable holder of plain strings: title, acid, seckill, starttime, endtime and new_guest.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class ZhuanChangBean implements Serializable {

	public String title;
	public String acid;
	public String seckill;
	public String starttime;
	public String endtime;
	public String new_guest;
	
}
