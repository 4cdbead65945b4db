/*
 * A LayoutFloor that carries a whole NewOrderInfoEntity in its address field.
 */
package com.landario.app.order.floor;

import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.layoutinfo.LayoutFloor;

public class OrderAddressFloor implements LayoutFloor {
    public NewOrderInfoEntity address;


}
