package com.dorvanor.sdk.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A titled text with a close button (the app's permissions, its privacy terms).
 */
public class TextDialog extends AlertDialog {

    public TextDialog(Context context, String title, String text) {
        super(context);
        setTitle(title);
        setMessage(text);
        setButton(BUTTON_POSITIVE, "关闭", (OnClickListener) null);
    }
}
