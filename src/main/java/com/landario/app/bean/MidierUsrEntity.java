/*
 * BaseEntity subtype with a list of SearchUsrBean entries and an int totalCount.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MidierUsrEntity extends BaseEntity {
    public ArrayList<SearchUsrBean> list;
    public int totalCount;
}
