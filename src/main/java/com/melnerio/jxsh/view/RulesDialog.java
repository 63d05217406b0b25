/*
 * Centered dialog that shows a title and an HTML-formatted body from the constructor, reports its
 * single button press through OnDialogClick and then closes. The view fields are filled in
 * onCreate, so the setters that touch them work only after the dialog has been created.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.StringUtils;

/**
 * 规则弹框
 *
 */
public class RulesDialog extends Dialog {
    TextView message, title_txt;
    Button btn_click;
    private Context context;
    private String conStr, titleStr;
    private OnDialogClick onClick;

    /**
     * The theme id is passed to the base dialog; a null or empty title or body keeps whatever text
     * the layout already holds.
     */
    public RulesDialog(Context context, int theme, String titleStr, String conStr, OnDialogClick onClick) {
        super(context, theme);
        this.context = context;
        this.onClick = onClick;
        this.conStr = conStr;
        this.titleStr = titleStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_rules, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The fixed 320x330 dp size is converted to pixels for the current screen density.
        layoutParams.width = DisplayUtils.dp2px(context, 320);
        layoutParams.height = DisplayUtils.dp2px(context, 330);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        message = view.findViewById(R.id.message);
        title_txt = view.findViewById(R.id.title_txt);
        btn_click = view.findViewById(R.id.btn_click);
        if (!StringUtils.isEmpty(titleStr)) {
            title_txt.setText(titleStr);
        }
        if (!StringUtils.isEmpty(conStr)) {
            // The body is parsed as HTML, so tags in conStr become styled text rather than literal
            // characters.
            message.setText(Html.fromHtml(conStr));
        }
        // The callback runs before dismiss, so the caller acts while the dialog is still showing.
        btn_click.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onTopClick();
            }
            dismiss();
        });
    }

    /**
     * Stores the text and updates the view; message is assigned in onCreate, so this must be
     * called after the dialog has been created.
     */
    public void setConStr(String str) {
        conStr = str;
        if (!StringUtils.isEmpty(conStr)) {
            message.setText(Html.fromHtml(conStr));
        }
    }

    public void setTitleStr(String str) {
        titleStr = str;
        if (!StringUtils.isEmpty(titleStr)) {
            title_txt.setText(titleStr);
        }
    }

    /**
     * Only changes the button label, which is not stored, so it too needs the view created first.
     */
    public void setBtnStr(String str) {
        if (!StringUtils.isEmpty(str)) {
            btn_click.setText(str);
        }
    }


    public void setOnClick(OnDialogClick onClick) {
        this.onClick = onClick;
    }

    public interface OnDialogClick {
        void onTopClick();

    }
}
