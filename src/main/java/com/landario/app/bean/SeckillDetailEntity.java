/*
 * Response wrapper holding a single flash sale SeckillDetailBean as detail.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class SeckillDetailEntity extends BaseEntity {

    public SeckillDetailBean detail;
}
