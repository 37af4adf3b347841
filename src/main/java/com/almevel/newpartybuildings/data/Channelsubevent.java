/*
 * Declares an empty class with no fields or methods.
 */
package com.almevel.newpartybuildings.data;

public class Channelsubevent {
}
