/*
 * Shows a fixed-width confirmation dialog with a message, a cancel button and a confirm button. It
 * is configured through constructor arguments that onCreate reads once, when the dialog is first
 * shown. Each button first notifies the optional OnDialogClick callback and then cancels the
 * dialog. With showCancel false, the cancel button and its divider are hidden and every key event,
 * including back, is swallowed.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.DisplayUtils;

/**
 * toast对话框
 */

public class ToastDialog extends Dialog {

    /**
     * Null when built through the first or the protected constructor; both button handlers check
     * it before calling.
     */
    private OnDialogClick onClick;
    private TextView tv_content_Dialog;
    private Context context;
    private ImageView img_line_PaymentDialog;
    private String content;
    private String leftText;
    private String rightText;

    /**
     * Defaults to true, so only the constructors that take showCancel can hide the cancel button.
     */
    private boolean showCancel = true;

    /**
     * 0 unless passed in; only positive values are applied in onCreate, otherwise the layout's
     * text size stays.
     */
    private int size;

    public ToastDialog(Context context) {
        super(context);
        init(context);
    }


    public ToastDialog(Context context, int themeResId, OnDialogClick onDialogClick) {
        super(context, themeResId);
        this.onClick = onDialogClick;
        init(context);
    }

    public ToastDialog(Context context, String content, int size, int themeResId, OnDialogClick onDialogClick) {
        super(context, themeResId);
        this.onClick = onDialogClick;
        this.content = content;
        this.size = size;
        init(context);
    }

    public ToastDialog(Context context, String content, int themeResId, OnDialogClick onDialogClick) {
        super(context, themeResId);
        this.onClick = onDialogClick;
        this.content = content;
        init(context);
    }

    public ToastDialog(Context context, String content, int size, String leftText, String rightText, int themeResId, boolean showCancel, OnDialogClick onDialogClick) {
        super(context, themeResId);
        this.onClick = onDialogClick;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.showCancel = showCancel;
        this.size = size;
        init(context);
    }
    public ToastDialog(Context context, String content, int themeResId, boolean showCancel, OnDialogClick onDialogClick) {
        super(context, themeResId);
        this.onClick = onDialogClick;
        this.content = content;
        this.showCancel = showCancel;
        init(context);
    }

    protected ToastDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_base_layout, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixes the dialog width at 250 dp, converted to pixels by DisplayUtils.dp2px.
        lp.width = DisplayUtils.dp2px(context, 250f);
        window.setAttributes(lp);

        // Outside touches cancel the dialog in every mode, including when showCancel is false.
        setCanceledOnTouchOutside(true);

        TextView tv_means = view.findViewById(R.id.tv_means_PaymentDialog);
        TextView tv_purchase = view.findViewById(R.id.tv_purchase_PaymentDialog);
        img_line_PaymentDialog = view.findViewById(R.id.img_line_PaymentDialog);

        if (!showCancel) {
            img_line_PaymentDialog.setVisibility(View.GONE);
            tv_means.setVisibility(View.GONE);
            // Returning true consumes every key, so back cannot dismiss; the dialog then closes
            // only through the confirm button or an outside touch.
            setOnKeyListener((dialog, keyCode, event) -> true);
        } else {
            img_line_PaymentDialog.setVisibility(View.VISIBLE);
            tv_means.setVisibility(View.VISIBLE);
        }

        // The callback runs before cancel(), so it runs while the dialog is still showing;
        // cancel() also fires any OnCancelListener set on the dialog.
        tv_means.setOnClickListener(view1 -> {
            if (onClick != null) {
                onClick.onCancelClick();
            }
            cancel();
        });


        // The confirm button also closes through cancel(), so a cancel listener fires on confirm
        // as well.
        tv_purchase.setOnClickListener(view12 -> {
            if (onClick != null) {
                onClick.onSubmitClick();
            }
            cancel();
        });


        tv_content_Dialog = view.findViewById(R.id.tv_content_Dialog);

        // Null or empty text keeps whatever the layout defines; the same rule applies to the two
        // button labels below.
        if (!TextUtils.isEmpty(content)) {
            tv_content_Dialog.setText(content);
        }

        if (size > 0) {
            // setTextSize(float) treats the value as sp, so a size of 16 means 16sp.
            tv_content_Dialog.setTextSize(size);
        }

        if (!TextUtils.isEmpty(leftText)) {
            tv_means.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_purchase.setText(rightText);
        }
    }

    /**
     * Both callbacks run from the button click handler, just before the dialog is cancelled.
     */
    public interface OnDialogClick {

        void onCancelClick();

        void onSubmitClick();
    }

}
