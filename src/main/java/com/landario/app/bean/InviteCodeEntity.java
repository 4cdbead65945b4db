/*
 * BaseEntity subtype holding two username strings and two avatar strings as public fields.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class InviteCodeEntity extends BaseEntity {
    public String avatar2;
    public String username1;
    public String username2;
    public String avatar1;

}
