/*
 * BaseEntity response that carries its vote options as a list of VoteBean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class VoteEntity extends BaseEntity{

	public ArrayList<VoteBean> list;

	
}
