/*
 * Confirm dialog for logging out. The caller passes an OnDialogClick to the constructor, and each
 * button reports to it and then closes the dialog. Unlike the update dialog, an outside tap closes
 * this one too, and in that case neither callback runs.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.DisplayUtils;

/**
 * 退出登录确认框
 */
public class ExitLoginDialog extends Dialog {

    private final Context context;
    /**
     * Fixed at construction and may be null, in which case the buttons only close the dialog.
     */
    private final OnDialogClick onClick;

    public ExitLoginDialog(Context context, int themeResId, OnDialogClick onDialogClick) {
        super(context, themeResId);
        this.context = context;
        this.onClick = onDialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_exit_login, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed 270 dp width, converted to pixels for the screen density.
            lp.width = DisplayUtils.dp2px(context, 270f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel_ExitLoginDialog);
        TextView tv_submit = view.findViewById(R.id.tv_submit_ExitLoginDialog);
        // Each button calls its callback before the dialog closes.
        tv_cancel.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onCancelClick();
            }
            dismiss();
        });
        tv_submit.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onSubmitClick();
            }
            dismiss();
        });
    }

    public interface OnDialogClick {

        void onSubmitClick();

        void onCancelClick();
    }
}
