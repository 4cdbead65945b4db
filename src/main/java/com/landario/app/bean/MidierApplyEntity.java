/*
 * BaseEntity subtype carrying a single string info field.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class MidierApplyEntity extends BaseEntity {

    public String info;

}
