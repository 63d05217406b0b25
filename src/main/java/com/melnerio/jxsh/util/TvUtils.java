package com.melnerio.jxsh.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Text styling helpers.
 */
public class TvUtils {

    /**
     * Shows every occurrence of the given parts of the TextView's current text (units such as
     * "金币" or a "+" sign) at sizeSp, leaving the rest of the text as it is.
     */
    public static void setTvSizeWithS(TextView textView, int sizeSp, String... parts) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0 || parts == null) {
            return;
        }
        String str = text.toString();
        SpannableString spannable = new SpannableString(text);
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            int index = str.indexOf(part);
            while (index >= 0) {
                spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), index, index + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = str.indexOf(part, index + part.length());
            }
        }
        textView.setText(spannable);
    }
}
