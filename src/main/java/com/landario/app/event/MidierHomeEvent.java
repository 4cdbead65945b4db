/*
 * Holds one public MidierProfile, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.midier.modle.MidierProfile;

/**
 * 更新brief或homwpage之后，需要通知更新主编首页的数据
 */

public class MidierHomeEvent {

    public MidierProfile profile;
}
