package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Wraps the category groups in the common entity base.
 */
public class MidierCategoryEntity extends BaseEntity {

    public ArrayList<MidierCategoryBean> list;
}
