/*
 * Response giving the system conversation id, its username, and the idfy status and url.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class SysConvEntity extends BaseEntity {
	public String sys_convid;
	public String sys_username;
	public String idfy_status;
	public String idfy_url;
}
