/*
 * Response wrapper holding the list of SearchTagBean results.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class SearchTagEntity extends BaseEntity {

	public ArrayList<SearchTagBean> list;
}
