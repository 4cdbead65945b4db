/*
 * Serializable postal address record with public fields and a check for a blank address.
 */
package com.landario.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AddressBean implements Serializable {

    public String id;
    public String fullname;
    public String mobile;
    public int is_default;
    public String province;
    public String city;
    public String district;
    public String detail;

    /**
     * True only when fullname and mobile are both null or empty; the other fields are not checked.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(fullname) && TextUtils.isEmpty(mobile);
    }
}
