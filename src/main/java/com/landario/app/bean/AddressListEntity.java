/*
 * Response entity carrying a list of AddressBean records.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AddressListEntity extends BaseEntity {
    public ArrayList<AddressBean> list;
}
