/*
 * Holds one public message string, null until the sender sets it.
 */
package com.landario.app.event;

public class NoDataEvent {
    public String message;
}
