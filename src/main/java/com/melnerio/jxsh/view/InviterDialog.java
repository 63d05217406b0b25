/*
 * Shows a centered dialog, 300 dp wide, for entering an inviter code, prefilled from a stored JSON
 * value, with a scan button that opens a capture activity. While the dialog is started, its input
 * field is published through a static reference so other code can write into it. onStop clears
 * that reference. Both buttons report to the optional OnDialogClick callback before closing the
 * dialog.
 */
package com.melnerio.jxsh.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写邀请人
 *
 */
public class InviterDialog extends Dialog {
    private Activity activity;
    private OnDialogClick onClick = null;
    private boolean isCancelLeftButton = false;
    /**
     * Static, so it holds the field of the dialog that is currently showing. It is null while no
     * dialog is showing.
     */
    public static EditText  et_inviter_Dialog;
    private EditText etInviter;

    public InviterDialog(Activity context, int theme, boolean isCancelLeftButton, OnDialogClick onClick) {
        super(context, theme);
        this.activity = context;
        this.isCancelLeftButton = isCancelLeftButton;
        this.onClick = onClick;
    }

    public void setEdText(String str){

        // Call this only after onCreate has run, because etInviter is assigned there and is null
        // before that.
        etInviter.setText(str);
    }

    @Override
    protected void onStart() {
        super.onStart();
        et_inviter_Dialog = etInviter;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This check keeps a dialog that stops late from clearing the reference that a newer
        // dialog has already published.
        if (et_inviter_Dialog == etInviter) {
            et_inviter_Dialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_inviter_layout, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.width = DisplayUtils.dp2px(activity, 300);
        wmlp.gravity = Gravity.CENTER;
        window.setAttributes(wmlp);
        TextView button_submit_Dialog = view.findViewById(R.id.tv_submit_Dialog);
        TextView button_conncal_Dialog = view.findViewById(R.id.tv_concal_Dialog);
         etInviter = view.findViewById(R.id.et_inviter_Dialog);
        ImageView scan=view.findViewById(R.id.scan);


        try {
            // If nothing is stored, the default "" makes the JSONObject constructor throw
            // JSONException. That is caught below, and the field is left empty.
            String aa = SPUtils.instance().getStringKey("bindData", "");

            JSONObject jsonObject = new JSONObject(aa);

            // getString throws JSONException when the key is absent, so a missing key also leaves
            // the field unfilled.
            String recommendNo = jsonObject.getString("testKey");

            etInviter.setText(recommendNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Touches outside the dialog do not close it, so only the two buttons do.
        setCanceledOnTouchOutside(false);
        scan.setOnClickListener(v -> {
            JumpActivityUtils.openCaptureActivity(activity);

        });
        button_conncal_Dialog.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onCancelClick();
                cancel();
            } else {
                cancel();
            }
        });
        button_submit_Dialog.setOnClickListener(v -> {
            if (onClick != null) {
                // The text is trimmed before it is passed on, so " A1 " is submitted as "A1". The
                // callback runs before cancel().
                onClick.onSubmitClick(etInviter.getText().toString().trim());
                cancel();
            } else {
                cancel();
            }
        });
    }

    /**
     * 点击回调接口
     */
    public interface OnDialogClick {
        /**
         * 取消按钮
         */
        void onCancelClick();

        /**
         * 提交
         */
        void onSubmitClick(String strings);
    }


    public void setOnClick(OnDialogClick onClick) {
        this.onClick = onClick;
    }
}
