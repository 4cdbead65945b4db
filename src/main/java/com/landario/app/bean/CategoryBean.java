/*
 * Serializable category entry with name, type, tag, sec_tag and q strings.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public String name;
    public String type;
    public String sec_tag;
    public String tag;
    public String q;
}
