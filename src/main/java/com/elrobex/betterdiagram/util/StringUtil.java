package com.elrobex.betterdiagram.util;

public class StringUtil {
    /**
     * A 64-bit hash of the string, in the manner of String.hashCode.
     */
    public static long calculateLongHashCode(String string) {
        long hash = 1125899906842597L;
        for (int i = 0; i < string.length(); i++) {
            hash = 31 * hash + string.charAt(i);
        }
        return hash;
    }
}
