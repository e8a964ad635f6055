/*
 * Null-safe emptiness checks: null and zero-length text count as empty, while whitespace does not.
 */
package com.belnezo.ecwebview.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
