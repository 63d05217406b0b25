/*
 * Asks the user whether to leave the task they are trying out, with refuse and carry-on buttons
 * that call OnRefuse or OnCarryOn on a TaskTerminationInterface. Both constructors set the layout
 * and call bindView at once. The constructor that takes a task name builds a description naming
 * that task. The other constructor leaves the layout's own text until setTaskDescription is
 * called. The window is centred and sized to the full display.
 */
package com.talbenia.kankanzhuan.widget.dialog;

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
import com.talbenia.kankanzhuan.widget.dialog.interfaces.TaskTerminationInterface;

public class TaskTerminationDialog extends BaseDialog implements View.OnClickListener {
    public TextView TaskDescription;
    public TextView TaskPrompt;
    public ImageView TaskPic;

    public String TaskNameStr;
    public TaskTerminationInterface taskTerminationInterface;


    public TaskTerminationDialog(Context context, String TaskNameStr) {
        super(context, R.style.dialog);
        // The name must be stored before bindView runs, because bindView reads it to build the
        // description.
        this.TaskNameStr = TaskNameStr;
        // The layout is set before bindView so that its findViewById calls find the views.
        setContentView(R.layout.sdk_dialog_fast_app_tast_termination);
        bindView();
    }

    public TaskTerminationDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.sdk_dialog_fast_app_tast_termination);
        bindView();
    }


    public void bindView() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DisplayUtils.getDisplayPxWidth(); //设置宽度
        p.height = DisplayUtils.getDisplayPxHeight();
        dialogWindow.setAttributes(p);
        TaskDescription = findViewById(R.id.task_description);
        // This is null with the one-argument constructor, so the layout's default description is
        // kept.
        if (TaskNameStr != null) {
            TaskDescription.setText("你正在试完“" + TaskNameStr + "”," + "完成后可获得奖励，请完成后再试玩其他任务");
        }
        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.task_refuse).setOnClickListener(this::onClick);
        findViewById(R.id.task_crryon).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.task_refuse) {
            // With no listener set, a tap does nothing, and the dialog never dismisses itself
            // here.
            if (taskTerminationInterface != null) taskTerminationInterface.OnRefuse();
        } else if (view.getId() == R.id.task_crryon) {
            if (taskTerminationInterface != null) taskTerminationInterface.OnCarryOn();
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
    public void setTaskPrompt(String TaskPromptStr) {
        if (TaskPrompt != null) {
            TaskPrompt.setText(TaskPromptStr);
        }
    }

    /**
     * 设置监听
     */
    public void setTaskTerminationInterface(TaskTerminationInterface taskTerminationInterface) {
        // This can be set any time after construction, since onClick reads the field only when a
        // tap happens.
        this.taskTerminationInterface = taskTerminationInterface;
    }

}
