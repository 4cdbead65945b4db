package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Wraps a list of subject entries.
 */
public class SubjectListEntity extends BaseEntity {

    public ArrayList<SubjectEntity> list;
}
