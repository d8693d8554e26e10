/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.dorvivia.glzhyh.event;

public class EventBusEvent {
}
