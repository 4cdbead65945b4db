/*
 * One user in search results: identity, counts, level, location, verification status, follow flag,
 * avatar corner, honor and contribution data.
 */
package com.landario.app.bean;

import com.landario.app.midier.modle.MidierContributionDataBean;
import com.landario.library.base.bean.UseHonorBean;

public class SearchUsrBean {
	public String uid;
	public String username;
	/**
	 * 此字段使用String类型的原因，是因为此字段在接口会返回带有单位的字符串类型
	 */
	public String topics;
	/**
	 * follows is kept as a String like topics, while ups and level are ints.
	 */
	public String follows;
	public int ups;
	public int level;
	public String local;
	/**
	 * 0无状态 1未认证 2后台认证 3已认证，
	 */
	public String status;
	public String avatar;
	public String time;
	//标记是否关注 1已关注 0 未关注
	public int isfollow;

	public String avatar_corner;

	public UseHonorBean honor;

	public MidierContributionDataBean contribution;
}
