/*
 * Holds a single public info string, null until the sender assigns it.
 */
package com.landario.app.event;

public class MidierInfoEvent {
    public String info;//是否发起专辑，申请主编业务
}
