/*
 * Record detail response: id, title, share data, like, subscription and comment counts, like,
 * favourite and follow state, the author, likers, auth data, audio list and review users.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class RecordEntity extends BaseEntity {
	/**
	 * loginuid starts as an empty string rather than null, so it stays non-null until another
	 * value is assigned.
	 */
	public String loginuid = "" ;
	public String tid;
	public String title;
	public ShareBean share;

	public int ups;
	//是否已经赞过了
	public boolean ifup;
	//订阅的数量
	public int records;
	//评论数
	public int comments;
	//是否收藏
	public boolean isfav;
	//最近更新时间
	public String uptime;
	//是否已关注
	public int isfollow;

	public UserBean user;
	/**
	 * 赞列表
	 */
	public ArrayList<PraiseEntity> up_list;

	public AuthBean auth;
	/**
	 *	音频列表
	 */
	public ArrayList<TopicBean> record_list;
	/**
	 * 书评列表
	 */
	public ArrayList<UserBean> press_list;


}
