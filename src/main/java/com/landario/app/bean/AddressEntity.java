/*
 * Response entity carrying a single AddressBean in its address field.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class AddressEntity extends BaseEntity {
    public AddressBean address;
}
