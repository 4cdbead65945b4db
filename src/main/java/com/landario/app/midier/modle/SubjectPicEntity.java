package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Wraps a plain list of picture strings.
 */
public class SubjectPicEntity extends BaseEntity {

    public ArrayList<String> list;
}
