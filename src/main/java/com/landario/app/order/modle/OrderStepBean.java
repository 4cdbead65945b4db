/*
 * Serializable holder of one order step: five public strings and one boolean flag.
 */
package com.landario.app.order.modle;

import java.io.Serializable;

public class OrderStepBean implements Serializable {
    public String url;
    public String icon;
    public String addinfo;
    public String time;
    public String title;
    public boolean isLight;
}
