/*
 * User profile response extending BaseEntity, so it also carries code, message and dialog. Counts
 * such as posts, follows and followers are ints, while exp and honor are strings. Medals holds
 * MedalBean entries and visitors holds avatar/uid pairs. Every nested type here implements
 * Serializable.
 */
package com.landario.library.base.bean;

import java.util.ArrayList;

public class UserInfo extends BaseEntity {
	public String nativePath;
	public String uid;
	public String username;
	public String weibo;
	public String local;
	public int posts;//  用户发帖数
	public ArrayList<MedalBean> medals;
	public int topics;//日志数量
	public String honor;
	public String exp;
	public int creditLv;
	public int follows;
	public int followers;
	public int gender;
	public int isfollow;
	public boolean whisper;
	public String whentoplay;
	public int level; //等级
	public int ups;  //点赞数
	public int favs;//： 收藏
	public int home;	//：   主页浏览量
	public int records;   //采集记录数
	public int midiers;
	public String sign; //签名
	public String mobile;
	public String background; //用户个人中心背景图url
	public String avatar;
	public ArrayList<Data> visitors;//最近的访客
	public String role_icon;  //该用户的身份图标
	public UseHonorBean honor_new;
	public int bg_lock_level;
	public boolean inblack;
	public boolean isProtect;
	public String wechat;
	public boolean show_c2c;
	public String unionid;

	/**
	 * Non-static inner class, so each instance holds a reference to its enclosing UserInfo.
	 */
	public class Data implements java.io.Serializable {
		public String avatar;
		public String uid;
	}
	
}
