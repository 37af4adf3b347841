/*
 * Holds the app's custom permission name as a string constant inside a nested permission class.
 */
package com.almevel.newpartybuildings;

/** Java 自定义的Manifest，存放自定义权限名
 */

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.almevel.newpartybuildings.permission.RECEIVE_MSG";
    }
}
