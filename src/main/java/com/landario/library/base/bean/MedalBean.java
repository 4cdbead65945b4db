package com.landario.library.base.bean;

public class MedalBean extends BaseBean {
	public String medalid;// 勋章 ID
	public String title;//  勋章标题
	public String content; // 勋章描述
	public String image; //  勋章解锁图标
	/**
	 * achieve holds the unlock time and rank for this medal.
	 */
	public Data achieve;

	public class Data implements java.io.Serializable {//勋章服务对象
		public String time; //  达成时间
		public String rank; //  用户的勋章解锁排名
	}

}
