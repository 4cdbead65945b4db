package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

/**
 * Pairs a midier profile with a flag for whether the viewer is its master.
 */
public class MidierInfoEntity extends BaseEntity {

    public MidierProfile midier;

    public boolean is_master;

}
