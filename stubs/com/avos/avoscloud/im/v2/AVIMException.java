/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMException (LeanCloud realtime SDK, not served
 * here). The error a realtime call reports to its callback.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {

    public AVIMException(int code, String message) {
        super(code, message);
    }

    public AVIMException(Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
    }
}
