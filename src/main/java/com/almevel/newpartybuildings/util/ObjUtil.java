/*
 * Null-safe emptiness check over strings, collections and maps.
 */
package com.almevel.newpartybuildings.util;

import java.util.Collection;
import java.util.Map;

public class ObjUtil {

    /**
     * null、空字符串、空集合、空Map都算空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        // Any other type, such as an array or a number, is empty only when null.
        return obj instanceof Map && ((Map<?, ?>) obj).isEmpty();
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
