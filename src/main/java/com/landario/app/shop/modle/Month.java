/*
 * One month label with its days as strings, held inside a Year.
 */
package com.landario.app.shop.modle;

import java.util.ArrayList;

public class Month {
    public ArrayList<String> days;
    public String month;
}
