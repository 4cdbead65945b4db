/*
 * Serializable pair of strings giving a promotion's type and its information.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class PromoBean implements Serializable{
	
	public String promo_type;
	public String promo_info;
}
