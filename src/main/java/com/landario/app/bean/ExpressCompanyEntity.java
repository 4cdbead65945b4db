/*
 * Response entity holding a list of ExpressCompanyBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ExpressCompanyEntity extends BaseEntity {
    public ArrayList<ExpressCompanyBean> list;
}
