/*
 * BaseEntity subtype pairing an AddressBean with a single Product object.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class GiftExchangeEntity extends BaseEntity {
    public AddressBean address;
    public Product gift;
}
