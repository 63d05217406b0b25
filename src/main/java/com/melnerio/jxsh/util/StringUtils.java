package com.melnerio.jxsh.util;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null, "", blank text and the literal "null".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }
}
