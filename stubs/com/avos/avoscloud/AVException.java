/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVException (LeanCloud Android SDK, not served here).
 * Holds the members the app calls: the code and message of a failed call.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int OTHER_CAUSE = -1;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
