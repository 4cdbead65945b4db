/*
 * Extends BaseEntity with a list of AdSceneBean items.
 */
package com.landario.app.ad.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AdSceneEntity extends BaseEntity {
    public ArrayList<AdSceneBean> list;
}
