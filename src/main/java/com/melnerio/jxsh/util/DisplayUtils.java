package com.melnerio.jxsh.util;

import android.content.Context;

import java.math.BigDecimal;

/**
 * Screen unit and price display conversions.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Price in fen (as text) to yuan, without trailing zeros: "1990" gives "19.9". Text that is
     * not a number is returned as it is.
     */
    public static String fenToYuan(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return fen;
        }
    }
}
