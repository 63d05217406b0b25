/*
 * Abstract parent for dialogs that hold content, built on DialogCustomeStyle. onCreate inflates
 * the layout from getLayoutId, then calls bindView, then disables outside-touch cancelling.
 * onStart centres the window with a 380 dp width and a height that wraps its content.
 */
package com.talbenia.kankanzhuan.widget.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;

/**
 * @description : 带内容的基础弹窗
 */
public abstract class BaseContentDialog extends BaseDialog {


    public BaseContentDialog(Context context) {
        super(context, R.style.DialogCustomeStyle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindView();
        // This comes after bindView, so a subclass setting made in bindView does not last.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DisplayUtils.dp2px(380.0F); //设置宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }


    /**
     * Subclasses wire their views here, once the layout from getLayoutId has been set.
     */
    public abstract void bindView();

    public abstract int getLayoutId();
}
