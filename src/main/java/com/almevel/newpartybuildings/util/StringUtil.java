/*
 * Null-safe string checks and comparison, including a test for API response bodies that carry no
 * data.
 */
package com.almevel.newpartybuildings.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 接口返回是否有内容：null、""、"null"、"[]"、"{}"都算没有
     */
    public static boolean isNotEmptyResponse(String response) {
        // Trimmed first, so "  [] " counts as empty; a null response is treated as "".
        String trimmed = response == null ? "" : response.trim();
        return !trimmed.isEmpty() && !"null".equals(trimmed) && !"[]".equals(trimmed) && !"{}".equals(trimmed);
    }

    public static boolean equals(String str1, String str2) {
        // Two nulls are equal; null and "" are not.
        return str1 == null ? str2 == null : str1.equals(str2);
    }
}
