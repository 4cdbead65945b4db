/*
 * Serializable user summary: id, name, role, follow flag, avatar, likes, honor, experience, level
 * and avatar corner.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.UseHonorBean;

import java.io.Serializable;

public class UserBean implements Serializable {
	public String uid;
	public String username;
	/**导航头像的角标 逻辑：0不显示，1认证，2V，3会长*/
	public String role;
	/**
	 * 1 为关注 0 为未关注
	 */
	public int isfollow;
	public String avatar;
    /*点赞数*/
	public int ups;
	/**
	 * Serializing a UserBean with a non-null honor_new needs UseHonorBean to be Serializable too.
	 */
	public UseHonorBean honor_new;
	public String exp;//经验值
	public int level;//等级
	public String avatar_corner;
	
}
