/*
 * Centred, cancelable dialog with a confirm text and a cancel text; tapping either one runs its
 * optional callback and then dismisses the dialog.
 */
package com.melnerio.jxsh.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.callback.MyPermCallback;

public class MyPermDialog extends Dialog implements View.OnClickListener {

    private TextView tvPermConfig;
    private TextView tvCancel;
    /**
     * Either callback may stay null, in which case a tap only dismisses the dialog.
     */
    private MyPermCallback onConfigClickListener, onCancelClickListener;

    public MyPermDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_my_perm);
        getWindow().setGravity(Gravity.CENTER);
        // The back key can close the dialog, and closing it that way runs neither callback.
        setCancelable(true);
        initView();
    }

    private void initView() {
        tvPermConfig = findViewById(R.id.tv_dialog_my_perm_config);
        tvPermConfig.setOnClickListener(this);
        tvCancel = findViewById(R.id.tv_dialog_my_perm_cancel);
        tvCancel.setOnClickListener(this);
    }

    public void setConfigClickListener(MyPermCallback onConfigClickListener) {
        this.onConfigClickListener = onConfigClickListener;
    }

    public void setOnCancelClickListener(MyPermCallback onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public void onClick(View v) {
        // dismiss below runs after either branch and also for any other clicked view.
        switch (v.getId()) {
            case R.id.tv_dialog_my_perm_config:
                if (onConfigClickListener != null) onConfigClickListener.exec();
                break;
            case R.id.tv_dialog_my_perm_cancel:
                if (onCancelClickListener != null) onCancelClickListener.exec();
                break;
        }
        dismiss();
    }
}
