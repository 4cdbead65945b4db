/*
 * Check-in response: today's flag, streak days as an int, total days as a string, achievements, a
 * help url and an int result.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class SignInEntity extends BaseEntity {

	public boolean ischeckin ; //今天是否已签到
	public int    series ; //连续签到的天数
	public String curdays ; //累积签到的天数
	public ArrayList<AchieveBean> achieve ;
	public String help_url ;
	public int result ;
}
