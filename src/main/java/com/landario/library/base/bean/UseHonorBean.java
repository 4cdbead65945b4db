/*
 * Serializable holder of an honor title and two image strings.
 */
package com.landario.library.base.bean;

import java.io.Serializable;

public class UseHonorBean  implements Serializable {
	public String honor_image;
	public String honor_image_large;
	public String honor_title;
}
