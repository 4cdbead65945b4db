package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

/**
 * Pairs a midier profile with its contribution block.
 */
public class MidierDetailEntity extends BaseEntity {

    public MidierProfile detail;
    public MidierContributionBean contribution;
}
