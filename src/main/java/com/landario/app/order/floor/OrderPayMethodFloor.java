/*
 * A LayoutFloor that carries a payment method as a string.
 */
package com.landario.app.order.floor;

import com.landario.app.layoutinfo.LayoutFloor;

public class OrderPayMethodFloor implements LayoutFloor {
    public String payMethod;
}
