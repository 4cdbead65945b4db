/*
 * BaseEntity subtype with three public string fields and no logic.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class HomeAdEntity extends BaseEntity {

    public String close_pic;

    public String pic;

    public String url;

}
