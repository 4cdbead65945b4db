/*
 * Serializable holder of a content string plus button text and url.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class PbStartUpBean implements Serializable{

    public String content;

    public String btn_text;

    public String btn_url;
}
