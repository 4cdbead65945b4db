/*
 * Both checks return the reference unchanged, so a call can wrap an argument inline; they differ
 * only in whether the exception carries a message.
 */
package com.landario.app.utils;

/**
 * Argument checks that fail fast with a NullPointerException.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
