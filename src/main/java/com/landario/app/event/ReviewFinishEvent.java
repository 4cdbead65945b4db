/*
 * Carries no data; the event type on its own is the signal.
 */
package com.landario.app.event;

public class ReviewFinishEvent {
}
