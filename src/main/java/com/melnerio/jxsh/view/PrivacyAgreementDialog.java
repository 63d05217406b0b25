/*
 * Shows a fixed-size, centered consent dialog whose body text contains two tappable titles that
 * open web pages for the user agreement and the privacy policy. The titles are made clickable and
 * colored through span offsets into the hard-coded text. The cancel and confirm buttons each
 * notify the OnDialogClick callback, when one is set, before dismissing.
 */
package com.melnerio.jxsh.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;

/**
 * 隐私协议
 */
public class PrivacyAgreementDialog extends Dialog {
    /**
     * Kept as an Activity because the span click handlers start web view screens from it.
     */
    private Activity activity;
    private OnDialogClick onClick;

    public PrivacyAgreementDialog(Activity context, int themeResId, OnDialogClick onClick) {
        super(context,themeResId);
        this.activity = context;
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(activity, R.layout.dialog_privacy_agreement_layout, null);
        setContentView(inflate);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The 295 x 422 dp size is converted to pixels for the current screen density before it is
        // applied.
        lp.width = DisplayUtils.dp2px(activity,295);
        lp.height = DisplayUtils.dp2px(activity,422);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Touching outside does not dismiss the dialog, but the back key still cancels it without
        // calling either callback.
        setCanceledOnTouchOutside(false);

        ClickableSpan click_spanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpActivityUtils.openWebViewActivity(activity, HttpRequests.getInstance().userAgreementUrl,"用户协议",true);
            }
        };
        ClickableSpan click_spanPrivacyAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpActivityUtils.openWebViewActivity(activity,HttpRequests.getInstance().privacyAgreementUrl,"隐私政策",true);
            }
        };
        TextView tv_submit_Dialog = inflate.findViewById(R.id.tv_submit_Dialog);
        TextView tv_concal_Dialog = inflate.findViewById(R.id.tv_concal_Dialog);
        TextView tv_text = inflate.findViewById(R.id.tv_text);
        SpannableStringBuilder style = new SpannableStringBuilder("感谢您使用“密盒星球”APP。\n"
                + "请充分阅读《用户协议》和《隐私政策》，点击“同意”按钮代表您已同意签署协议和下述约定并接受“密盒星球”APP的全部功能。主要说明如下：\n"+
                "1、为向您提供更好地体验和服务，我们会收集、使用必要的信息；\n"+
                "2、为保障您的账号使用安全，您需要授权我们获取您的设备部分权限，您有权拒绝或取消授权，取消后可能会影响部分功能的使用；\n" +
                "3、为了正常识别手机设备，运营商网络，保护账号安全，我们需要获取手机/电话权限；\n"+
                "4、我们会采取业内先进的安全措施保护您的信息安全；\n"+
                "5、未经您同意，我们不会从第三处获取、共享或想其提供您的信息\n"+
                "6、你可以查询、更正、删除您的个人信息。");
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Offsets are character indices into the text, with the end excluded. The first line and
        // its newline take indices 0 to 15, so 21 to 27 covers the bracketed user agreement title
        // including its brackets, and 28 to 34 covers the privacy policy title. Any edit to the
        // text before or inside these titles means these numbers must move.
        style.setSpan(click_spanUserAgreement, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(click_spanPrivacyAgreement, 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same two ranges red so they stand out from the surrounding text.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FC4343")), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FC4343")), 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(style);
        // The callback runs before cancel(), so the dialog is still showing when it is called.
        tv_concal_Dialog.setOnClickListener(v->{
            if(onClick!=null) onClick.onCancelClick();
            cancel();
        });
        tv_submit_Dialog.setOnClickListener(v->{
            if(onClick!=null) onClick.onSubmitClick();
            cancel();
        });
    }





    /**
     * Replaces the callback; with null, both buttons only dismiss the dialog.
     */
    public void setOnClick(OnDialogClick onDialogClick) {
        this.onClick = onDialogClick;
    }


    public interface OnDialogClick{
        void onCancelClick();   //取消
        void onSubmitClick();   //确定
    }


}
