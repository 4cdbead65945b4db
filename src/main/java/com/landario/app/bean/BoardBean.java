/*
 * Plain record of a board id, a date and a name.
 */
package com.landario.app.bean;

public class BoardBean {
    public String bid;
    public String date;
    public String name;
}
