/*
 * Serializable holder for an ad's image URL and its link URL.
 */
package com.landario.app.bean;

import java.io.Serializable;

/**
 * 广告实体类
 *
 */
public class AdBean implements Serializable{

	public String adimgurl;//广告图片Url
	public String adurl;//广告链接跳转url

}
