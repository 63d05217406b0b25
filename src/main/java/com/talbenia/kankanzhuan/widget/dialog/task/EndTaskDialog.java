/*
 * Shows a full-screen dialog with a back image and a submit text view. Each constructor sets the
 * layout and then calls bindView, which sizes the window to the display and wires both views to
 * onClick. Tapping either view only dismisses the dialog. TaskNameStr must be assigned before
 * bindView runs, so the two-argument constructor sets it before setContentView.
 */
package com.talbenia.kankanzhuan.widget.dialog.task;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.widget.dialog.base.BaseDialog;

/**
* 任务提前终止弹窗
*/
public class EndTaskDialog extends BaseDialog implements View .OnClickListener {
    public ImageView ETBack;
    public TextView ETTitle;
    public TextView ETSubmint;
    /**
     * Stays empty when the one-argument constructor is used, so the submit view shows blank text.
     */
    public String TaskNameStr = "";
    public EndTaskDialog(Context context) {
        super(context, R.style.DialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_end_task_main_layout);
        bindView();
    }
    public EndTaskDialog(Context context,String TaskNameStr) {
        super(context, R.style.DialogCustomeStyle);
        this.TaskNameStr=TaskNameStr;
        setContentView(R.layout.sdk_dialog_end_task_main_layout);
        bindView();
    }
    public void bindView() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes the display's full pixel size rather than wrapping its content.
        lp.width = DisplayUtils.getDisplayPxWidth();
        lp.height = DisplayUtils.getDisplayPxHeight();
        dialogWindow.setAttributes(lp);

        ETBack=(ImageView)findViewById(R.id.dialog_end_task_back_pic);
        ETTitle=(TextView)findViewById(R.id.dialog_end_task_title_tv);
        ETSubmint=(TextView)findViewById(R.id.dialog_end_task_submint_tv);
        ETBack.setOnClickListener(this);
        ETSubmint.setOnClickListener(this);
        // The task name goes into the submit view, not the title view.
        ETSubmint.setText(TaskNameStr);
    }

    @Override
    public void onClick(View v) {
        // Both branches only dismiss, so a caller is never told which view was tapped.
        if (v.getId()==R.id.dialog_end_task_back_pic){
            dismiss();
        }else if (v.getId()==R.id.dialog_end_task_submint_tv){
            dismiss();
        }
    }
}
