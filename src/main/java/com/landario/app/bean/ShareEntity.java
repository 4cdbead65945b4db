/*
 * Share content whose four string fields start as empty strings instead of null.
 */
package com.landario.app.bean;

public class ShareEntity {

	public String shareName = "" ;
	public String shareContent = "" ;
	public String imageUrl = "";
	public String shareUrl = "";
}
