/*
 * BaseEntity subtype pairing an int type with one LayoutFloor object.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.library.base.bean.BaseEntity;

public class LayoutInfo extends BaseEntity {
    public int type;
    public LayoutFloor bean;

}
