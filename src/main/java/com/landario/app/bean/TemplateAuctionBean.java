/*
 * One template module: ids, title, image, name, links, sort and parent ids, sub-modules and
 * modules, an int type, and auction activity data.
 */
package com.landario.app.bean;

import com.landario.app.mic_auction.modle.AuctionActivityBean;

import java.util.ArrayList;

public class TemplateAuctionBean {
	public String id;
	public String title;
	public String img;
	public String name;
	public String url;
	public String more;
	/**
	 * 0默认,1仅允许二级模块访问
	 */
	public String sort;
	public String parentid ;
	public String classid;
	
	public ArrayList<ModuleBean> sub;

	/**
	 * 模块类型
	 * 0默认,2寻卖模块
	 */
	public int type;

	public AuctionActivityBean data;
	public ArrayList<ModuleBean> modules;
}
