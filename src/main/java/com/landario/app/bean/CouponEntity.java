/*
 * Response entity holding a list of CouponBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class CouponEntity extends BaseEntity {
    public ArrayList<CouponBean> list;
}
