/*
 * Serializable pair of strings holding a promotion's text and its image.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class PromoDoubleBean implements Serializable {
	public String promo_text;
	public String promo_image;
}
