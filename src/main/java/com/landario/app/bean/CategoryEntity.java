/*
 * Response entity holding a list of CategoryBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class CategoryEntity extends BaseEntity {
    public ArrayList<CategoryBean> list;
}
