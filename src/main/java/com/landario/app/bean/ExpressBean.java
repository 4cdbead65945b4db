/*
 * One tracking entry with context, mobile and time strings.
 */
package com.landario.app.bean;

public class ExpressBean {
   public String context;
   public String mobile;
   public String time;
}
