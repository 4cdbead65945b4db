/*
 * A LayoutFloor that carries a single OrderStepBean in its step field.
 */
package com.landario.app.order.floor;

import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.order.modle.OrderStepBean;

public class OrderStepFloor implements LayoutFloor {
    public OrderStepBean step;
}
