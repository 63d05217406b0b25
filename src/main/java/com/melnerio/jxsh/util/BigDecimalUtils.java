package com.melnerio.jxsh.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic and formatting of amounts given as text.
 */
public class BigDecimalUtils {

    /**
     * Drops a fractional part of zeros: "12.00" gives "12", "12.50" gives "12.5". Empty text gives
     * "0"; text that is not a number is returned as it is.
     */
    public static String handleStringPoint(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The exact product of two numbers given as text.
     */
    public static String mul(String v1, String v2) {
        return new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim())).toPlainString();
    }

    /**
     * Two decimal places, cut (not rounded) so that an amount never shows more than there is:
     * "12.349" gives "12.34". Empty text gives "0.00".
     */
    public static String setFormat2(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
