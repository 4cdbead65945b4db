/*
 * App version response: an int version, a url, a title and a description.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class VersionEntity extends BaseEntity {

	public int version;
	public String url;
	public String title;
	public String discription;
}
