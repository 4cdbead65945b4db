/*
 * BaseEntity subtype wrapping one OfferPriceBean in its data field.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class OfferPriceEntity extends BaseEntity {

    public OfferPriceBean data;

}
