/*
 * A LayoutFloor with no fields, so its presence alone matters.
 */
package com.landario.app.order.floor;

import com.landario.app.layoutinfo.LayoutFloor;

public class OrderSellerExpressFloor implements LayoutFloor {
}
