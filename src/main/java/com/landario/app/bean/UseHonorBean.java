/*
 * Serializable holder for an honor's title and its normal and large image strings.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class UseHonorBean implements Serializable {
    public String honor_title;
    public String honor_image;
    public String honor_image_large;
}
