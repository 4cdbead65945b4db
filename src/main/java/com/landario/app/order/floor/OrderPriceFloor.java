/*
 * A LayoutFloor that carries a NewOrderInfoEntity for the price section.
 */
package com.landario.app.order.floor;

import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.layoutinfo.LayoutFloor;

public class OrderPriceFloor implements LayoutFloor {
    public NewOrderInfoEntity priceInfo;
}
