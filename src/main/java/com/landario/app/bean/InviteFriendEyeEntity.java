/*
 * BaseEntity subtype grouping a list of InviteItemBean entries with the int max_mention.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class InviteFriendEyeEntity extends BaseEntity {

    public ArrayList<InviteItemBean> follows;

    public int max_mention;

}
