package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

/**
 * Wraps one boolean result.
 */
public class MidierSignEntity extends BaseEntity {

    public boolean result;

}
