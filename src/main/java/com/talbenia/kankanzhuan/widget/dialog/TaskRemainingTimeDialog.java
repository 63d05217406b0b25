/*
 * Shows a dialog about a task's remaining time, with a title, a description and a carry-on button
 * that reports to a FastAppTaskRemainingTimeInterfacr listener. The constructor calls bindView
 * right away, so the layout and view fields exist as soon as the object is built. The setters can
 * therefore fill in text before show. The window is centred and sized to the whole display in
 * pixels.
 */
package com.talbenia.kankanzhuan.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.widget.dialog.base.BaseDialog;
import com.talbenia.kankanzhuan.widget.dialog.interfaces.FastAppTaskRemainingTimeInterfacr;

public class TaskRemainingTimeDialog extends BaseDialog implements View.OnClickListener {
    public Context mContext;
    public TextView TaskTitle;
    public TextView TaskDescription;
    public TextView TaskCrryOn;
    /**
     * Optional. It is set through setTaskRemainingTimeInterfacr, and taps do nothing while it is
     * null.
     */
    public FastAppTaskRemainingTimeInterfacr taskRemainingTimeInterfacr;


    public TaskRemainingTimeDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        // Binding happens in the constructor rather than in onCreate, so the view fields are ready
        // when construction finishes.
        bindView();
    }


    public void bindView() {
        super.onStart();
        // setContentView must come before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.sdk_dialog_fast_app_tast_remaining_time);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DisplayUtils.getDisplayPxWidth(); //设置宽度
        p.height = DisplayUtils.getDisplayPxHeight();
        dialogWindow.setAttributes(p);
        TaskTitle = findViewById(R.id.dialog_fast_app_remaining_title);
        TaskDescription = findViewById(R.id.dialog_fast_app_remaining_description);
        TaskCrryOn = findViewById(R.id.dialog_fast_app_remaining_crryon);
        // onClick checks the view id, so only this button triggers oNCrryOn.
        TaskCrryOn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_fast_app_remaining_crryon) {
            // The dialog does not dismiss itself here; closing it is left to the listener.
            if (taskRemainingTimeInterfacr != null) taskRemainingTimeInterfacr.oNCrryOn();
        }
    }


    /**
     * 设置文字
     */
    public void setTaskTitle(String TaskTitleStr) {
        // The field is only null if the layout has no view with this id, since the constructor has
        // already bound it.
        if (TaskTitle != null) {
            TaskTitle.setText(TaskTitleStr);
        }
    }

    public void setTaskPic(String TaskPicStr) {

    }

    /**
     * 设置文字
     */
    public void setTaskDescription(String TaskDescriptionStr) {
        if (TaskDescription != null) {
            TaskDescription.setText(TaskDescriptionStr);
        }
    }

    /**
     * 设置文字
     */
    public void setTaskCrryOnStr(String TaskCrryOnStr) {
        if (TaskCrryOn != null) {
            TaskCrryOn.setText(TaskCrryOnStr);
        }
    }

    /**
     * 设置监听
     */
    public void setTaskRemainingTimeInterfacr(FastAppTaskRemainingTimeInterfacr taskRemainingTimeInterfacr) {
        this.taskRemainingTimeInterfacr = taskRemainingTimeInterfacr;
    }
}
