/*
 * BaseEntity subtype with three public string fields and no methods.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class LoginUserEntity extends BaseEntity {
    public String username;
    public String uid;
    public String avatar;

}
