/*
 * Serializable record of a content text and a button label with its URL.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class BaseBtnBean implements Serializable {
    public String content;//文本内容
    public String btn_text;//按钮文本
    public String btn_url;//按钮url
}
