/*
 * User search response with the num, total and viewtotal counts and the list of matching users.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class SearchUsrEntity extends BaseEntity{
	/**
	 * 新返回的字段total与viewtotal
	 */
	public int num ;
	public int total ;
	public int viewtotal ;

	public ArrayList<SearchUsrBean> list;
}
