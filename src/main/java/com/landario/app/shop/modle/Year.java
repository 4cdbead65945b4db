/*
 * One year label with its months, each listing its days.
 */
package com.landario.app.shop.modle;

import java.util.ArrayList;

public class Year {
    public ArrayList<Month> months;
    public String year;
}
