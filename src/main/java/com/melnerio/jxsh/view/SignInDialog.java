/*
 * Centered sign-in dialog that shows the score for the current signed-in day, and any extra score,
 * from the given data. Its close icon and sign-in button each notify OnDialogClick and then cancel
 * the dialog; the sign-in button also opens the sign task screen. Touches outside do not close it.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.SignInfoBean;
import com.melnerio.jxsh.util.JumpActivityUtils;

/**
 * 签到弹框
 *
 */
public class SignInDialog extends Dialog {
    private Context context;
    private OnDialogClick onClick;
    private SignInfoBean.DataDTO dataDTO;

    public SignInDialog(Context context, int theme, SignInfoBean.DataDTO dataDTO, OnDialogClick onClick) {
        super(context, theme);
        this.context = context;
        this.onClick = onClick;
        this.dataDTO = dataDTO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_sign_in, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        TextView tv_currentScore = view.findViewById(R.id.tv_currentScore);
        TextView tv_extraScore = view.findViewById(R.id.tv_extraScore);
        TextView sign_in = view.findViewById(R.id.sign_in);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        View v_banner = view.findViewById(R.id.v_banner);
        // With signed days, the first entry whose day equals the signed-day count supplies the
        // scores; for example, signed days 3 and an entry for day 3 with score 20 and extra 5 show
        // "20" and "+5". If no entry matches, the layout's default text stays.
        if (dataDTO.getSignedDays() > 0) {
            for (SignInfoBean.SignInfo signInfo : dataDTO.getDayInfoList()) {
                if (signInfo.getDay() == dataDTO.getSignedDays()) {
                    tv_currentScore.setText(signInfo.getScore() + "");
                    if (signInfo.getExtraScore() > 0) {
                        tv_extraScore.setVisibility(View.VISIBLE);
                        tv_extraScore.setText("+" + signInfo.getExtraScore());
                    }
                    break;
                }
            }
        } else {
            // Without signed days a fixed score of 100 is shown and the extra label is hidden.
            tv_currentScore.setText(100 + "");
            tv_extraScore.setVisibility(View.GONE);
        }


        // The dialog closes only through the close icon or the sign-in button.
        setCanceledOnTouchOutside(false);
        // Giving the banner a click listener makes it clickable, so taps on it are taken by the
        // banner and do nothing.
        v_banner.setOnClickListener(v -> {
        });
        iv_close.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onCancelClick();
            }
            cancel();
        });
        // The callback runs first, then the sign task screen is opened from the dialog's context,
        // then the dialog is cancelled.
        sign_in.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onSubmitClick();
            }
            JumpActivityUtils.openSignTaskActivity(context);
            cancel();
        });

    }

    public void setOnClick(OnDialogClick onClick) {
        this.onClick = onClick;
    }

    public interface OnDialogClick {
        //确认
        void onSubmitClick();

        //取消
        void onCancelClick();

    }
}
