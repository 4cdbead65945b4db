/*
 * Holds why an image load failed: a FailType category paired with the throwable behind it, both
 * fixed at construction.
 */
package com.landario.app.image;

public class FailReason {

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    /** Returns type of fail {@link FailType} */
    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * The failure categories a FailReason can carry.
     */
    public enum FailType {
        IO_ERROR,

        DECODING_ERROR,

        NETWORK_DENIED,

        OUT_OF_MEMORY,

        UNKNOWN
    }
}
