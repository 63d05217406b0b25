/*
 * Three overloads wrap PromptDialog.showWarnAlert. In each one the cancel-side button only
 * dismisses the dialog, and any action goes through the caller's listener on the other button.
 */
package com.melnerio.jxsh.util;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class DialogUtil {
    /**
     * The button labels are fixed here, and confirm runs the caller's listener.
     */
    public static void showPromptDialog(PromptDialog dialog, PromptButtonListener listener, String message) {
        PromptButton confirm = new PromptButton("确定", listener);
        PromptButton cancel = new PromptButton("取消", promptButton -> {
            dialog.dismiss();
        });
        dialog.showWarnAlert(message, cancel, confirm);
    }

    /**
     * Same as the first overload, but the caller supplies both labels.
     */
    public static void showPromptDialog(PromptDialog dialog, String message, String leftButton, String rightButton, PromptButtonListener buttonListener) {
        PromptButton confirm = new PromptButton(rightButton, buttonListener);
        PromptButton cancel = new PromptButton(leftButton, promptButton -> {
            dialog.dismiss();
        });
        dialog.showWarnAlert(message, cancel, confirm);
    }

    /**
     * Shows a single button that only dismisses the dialog, and it takes no listener from the
     * caller.
     */
    public static void showPromptDialog(PromptDialog dialog, String message, String rightButton) {
        PromptButton cancel = new PromptButton(rightButton, promptButton -> {
            dialog.dismiss();
        });
        dialog.showWarnAlert(message, cancel);
    }
}
