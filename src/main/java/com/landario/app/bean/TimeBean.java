/*
 * Date entry with two hour lists; hour defaults to -1 instead of Java's 0, so an unset hour
 * differs from 0.
 */
package com.landario.app.bean;

import java.util.ArrayList;

/**
 * 时间列表实体类
 * 
 */
public class TimeBean {
	public String name;
	public String date;
	public int hour = -1;
	public ArrayList<Hour> hourList;
	public ArrayList<Hour> hours;

	public static class Hour {
		public String hour;
	}
}
