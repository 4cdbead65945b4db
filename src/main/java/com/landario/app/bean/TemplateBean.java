/*
 * Home template module: ids, title, image, links, sort, sub and modules lists, and an int type;
 * each of the three payload fields, activitys, data and entities, is documented for one module
 * type, so only the one matching type is expected to be filled.
 */
package com.landario.app.bean;

import com.landario.app.mic_auction.modle.AuctionActivityBean;
import com.landario.app.midier.modle.AuctionTemplete18Entity;

import java.util.ArrayList;

public class TemplateBean {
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
	 * 0默认、1美中活动、2秒杀专场模块、3自拍模块、5  美中热销，6新人专区，7 本周商拍主推美品，8 美中人气好货， 9生活时尚
	 */
	public int type;

	public ArrayList<ModuleBean> modules;

	/**
	 * 美中活动模块
	 */
	public ArrayList<AuctionActivityBean> activitys;

	/**
	 * 秒杀专场模块
	 */
	public SeckillEnterBean data;

	/**
	 * 自拍模块
	 */
	public ArrayList<AuctionTemplete18Entity> entities;
}
