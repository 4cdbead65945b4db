/*
 * BaseEntity subtype with a string cursor, a list of SuperBean items, the string loginuid and a
 * list of AdEntity ads.
 */
package com.landario.app.bean;

import com.landario.app.ad.bean.AdEntity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MainEntity extends BaseEntity {

    public String cursor;

    public ArrayList<SuperBean> list;

    public String loginuid;

    public ArrayList<AdEntity> ads;


}
