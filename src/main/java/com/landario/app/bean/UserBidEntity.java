package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

/**
 * illustrator：是否在黑名单中验证返回值
 */

public class UserBidEntity extends BaseEntity {

    /**是否在黑名单中*/
    public boolean inblack;
}
