/*
 * Empty BaseEntity subtype that adds no fields or behavior of its own.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class GiftOrderDetailEntity extends BaseEntity {

}
