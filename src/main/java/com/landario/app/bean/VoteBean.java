/*
 * Serializable vote option with its text, count, percentage and selection flag, plus vid and tid
 * strings.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class VoteBean implements Serializable{

	private static final long serialVersionUID = 201411262L;

	public String content;

	public int number;

	public String vid;

	public String tid;

	public float percent;
	
	public boolean selected;
}
