/*
 * Holds one public follow flag, false unless the sender sets it.
 */
package com.landario.app.event;

/**
 * 关注事件更新
 */

public class FollowUpdateEvent {
    public boolean follow;
}
