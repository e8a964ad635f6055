package com.belnezo.util;

import android.util.Log;

public class StringUtils {

    private static final String BORDER_LINE = "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"
            + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"
            + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550";

    public static boolean isEmpty(CharSequence str) {
        // Null counts as empty; a whitespace-only string does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True when the string holds at least one non-whitespace character.
     */
    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Turns \\uXXXX escapes (as Gson writes "=" and "&amp;" in request bodies) back into the
     * characters they stand for, so logged bodies read as sent.
     */
    public static String normalize(String str) {
        if (str == null || str.indexOf("\\u") < 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String str, int from) {
        for (int i = from; i < from + 4; i++) {
            if (Character.digit(str.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logs the top or bottom border of a box whose lines JsonLogger prefixes with "\u2551 ".
     */
    public static void printBorder(String tag, boolean top) {
        Log.d(tag, (top ? "\u2554" : "\u255a") + BORDER_LINE);
    }
}
