/*
 * Template page response: a title, the list of TemplateBean modules, a search hint and hot search
 * words.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class TemplateEntity extends BaseEntity {
	
	public String title;
	public ArrayList<TemplateBean> list;
	/**
	 * 搜索建议文字
	 */
	public String search_word;

	/**
	 * 热门搜索
	 */
	public ArrayList<String> search_word_hot;
}
