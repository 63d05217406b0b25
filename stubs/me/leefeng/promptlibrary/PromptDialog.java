// Stand-in for the PromptDialog library (me.leefeng:promptlibrary, not served by any registry): a warning alert with
// a row of buttons and a loading spinner, one at a time per PromptDialog, shown over the activity.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {

    private final Activity activity;
    private Dialog current;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message with the buttons side by side, in the order given. A tap closes the alert, then runs the
     * button's listener.
     */
    public void showWarnAlert(String text, PromptButton... buttons) {
        LinearLayout root = box();
        TextView message = text(text, 16, Color.BLACK);
        int pad = dp(20);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (PromptButton button : buttons) {
            TextView view = text(button.getText(), 16, 0xFF057DFF);
            view.setPadding(0, dp(12), 0, dp(12));
            view.setOnClickListener(v -> {
                dismiss();
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            });
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        show(root, true);
    }

    /** Shows a spinner with the text under it (nothing when empty) until dismiss. */
    public void showLoading(String text) {
        LinearLayout root = box();
        int pad = dp(24);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(text)) {
            root.addView(text(text, 14, Color.DKGRAY));
        }
        show(root, false);
    }

    public void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }

    private void show(LinearLayout content, boolean cancelable) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        current = dialog;
        dialog.show();
    }

    private LinearLayout box() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    private TextView text(String s, int sizeSp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density);
    }
}
