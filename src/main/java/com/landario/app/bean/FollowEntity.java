/*
 * Response entity holding a list of FollowBean rows.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class FollowEntity extends BaseEntity {
    public ArrayList<FollowBean> list;
}
