/*
 * Empty class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.landario.library.event;

public class UnReadNoticeEvent {

}
