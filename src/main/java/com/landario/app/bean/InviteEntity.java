/*
 * BaseEntity subtype carrying one string code and one boolean flag.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class InviteEntity extends BaseEntity {
    public String invite_code;
    public boolean beinvited;

}
