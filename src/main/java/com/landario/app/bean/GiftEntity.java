/*
 * BaseEntity subtype carrying a list of Product items and one string.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class GiftEntity extends BaseEntity {

    public ArrayList<Product> list;

    public String historyurl;

}
