/*
 * One search tag result: a type, a tag id and a display name.
 */
package com.landario.app.bean;

public class SearchTagBean {
	/**
	 * 话题标签的type是hashtag，tagid是tid，name是title
	 */
	public String type;
	public String tagid;
	public String name;
}
