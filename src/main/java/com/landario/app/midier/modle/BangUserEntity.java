package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Wraps a list of ranked users in the common entity base.
 */
public class BangUserEntity extends BaseEntity {

    public ArrayList<BangUserBean> list;
}
