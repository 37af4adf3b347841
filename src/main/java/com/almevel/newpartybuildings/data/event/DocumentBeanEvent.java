/*
 * Holds no fields, so only its class type tells it apart from other events.
 */
package com.almevel.newpartybuildings.data.event;

public class DocumentBeanEvent {
}
