/*
 * BaseEntity response holding a UserInfo plus uid, username, avatar, head_img and wechat strings.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserInfo;

public class WeChatEntity extends BaseEntity{


	public UserInfo user;

	public String uid;
	
	public String username;
	
	public String avatar;
	
	public String head_img;
	
	public String wechat;

}
