/*
 * BaseEntity subtype of public fields only: four strings, two booleans, one int and a long
 * timestamp.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class IMSignEntity extends BaseEntity {
    public String nonce;
    public boolean report_other;
    public String sign;
    public String watch_ids;
    public int push_alert;
    public String msg;
    public long timestamp;
    public boolean report_mine;

}
