/*
 * Response entity with a description, mypoints, share data and a list of InviteCouponBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AvailableCouponEntity extends BaseEntity {
    public String desc;
    public int                mypoints;
    public ShareBean          share;
    public ArrayList<InviteCouponBean> coupons;
}
