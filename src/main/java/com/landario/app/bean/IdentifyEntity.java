/*
 * BaseEntity subtype made of five public string fields, with no methods.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class IdentifyEntity extends BaseEntity {
    public String status;
    public String id_number;
    public String reason;
    public String id_name;
    public String tips;

}
