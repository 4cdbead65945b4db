/*
 * Serializable credit record with points, an int level, a distance and a URL.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class CreditBean implements Serializable {
    public String creditPoints;
    public int creditLv;
    public String distance;
    public String url;
}
