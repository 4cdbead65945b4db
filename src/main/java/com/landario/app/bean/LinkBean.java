/*
 * Serializable holder of text and url strings plus int start and end fields.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class LinkBean implements Serializable {
    public String text;
    public int start;
    public int end;
    public String url;
}
