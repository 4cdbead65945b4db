/*
 * A LayoutFloor that carries an order number as a string.
 */
package com.landario.app.order.floor;

import com.landario.app.layoutinfo.LayoutFloor;

public class OrderNoFloor implements LayoutFloor {
    public String orderNo;
}
