/*
 * A LayoutFloor that carries a NewOrderInfoEntity for the product section.
 */
package com.landario.app.order.floor;

import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.layoutinfo.LayoutFloor;

public class OrderProductFloor implements LayoutFloor {
    public NewOrderInfoEntity product;
}
