// Stand-in for the Android-PickerView library 3.x (not served by any registry): the shared bottom dialog with a
// cancel / title / confirm bar above the wheel columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    final Context context;
    String cancelText = "Cancel";
    String submitText = "OK";
    String titleText = "";
    int submitColor = Color.BLUE;
    int cancelColor = Color.BLUE;
    int titleColor = Color.BLACK;
    int centerTextColor = Color.BLACK;
    int titleSize = 18;
    int contentSize = 18;
    boolean outSideCancelable = true;
    private Dialog dialog;

    BasePickerView(Context context) {
        this.context = context;
    }

    /** Adds the wheel columns to the row. */
    abstract void buildColumns(LinearLayout row);

    /** Called when confirm is tapped, before the dialog closes. */
    abstract void onSubmit(View v);

    /**
     * The library draws its columns with its own wheel view; this stub uses the platform
     * NumberPicker, and applies the text colour and size only on API 29 and above.
     */
    NumberPicker newColumn(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(centerTextColor);
            picker.setTextSize(contentSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Fills a column with the given labels, keeping the selection in range. */
    static void setLabels(NumberPicker picker, String[] labels) {
        int keep = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.length - 1));
        picker.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        picker.setValue(Math.min(Math.max(keep, 0), Math.max(0, labels.length - 1)));
    }

    public void show() {
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText(cancelText, cancelColor, 16);
        TextView title = barText(titleText, titleColor, titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(submitText, submitColor, 16);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        buildColumns(row);
        root.addView(row);

        // By default the library lays its view over the activity's content and uses a Dialog only
        // when asked to; this stub always shows a bottom Dialog.
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(outSideCancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        dialog = d;
        d.show();
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sizeSp);
        return tv;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
