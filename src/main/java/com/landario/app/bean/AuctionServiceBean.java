/*
 * Serializable service entry with a name, three boolean flags and a filter string.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class AuctionServiceBean implements Serializable {
    public String service_name;
    public boolean qitianbaotui;
    public boolean jiayipeibai;
    public boolean choujian;
    public String filter;
}
