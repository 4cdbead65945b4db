/*
 * BaseEntity subtype wrapping a single list of HonorBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class HonorEntity extends BaseEntity {
    public ArrayList<HonorBean> list;
}
