/*
 * BaseEntity subtype with a title string and a list of OfficialBean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class OfficialEntity extends BaseEntity {
    public String title;

    public ArrayList<OfficialBean> list;

}
