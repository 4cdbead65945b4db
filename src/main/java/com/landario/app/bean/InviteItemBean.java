/*
 * BaseEntity subtype nesting a list of InviteUsrBean entries with a name and three int fields.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class InviteItemBean extends BaseEntity {

    public ArrayList<InviteUsrBean> list;

    public int num;

    public String name;

    public int total;

    public int viewtotal;

}
