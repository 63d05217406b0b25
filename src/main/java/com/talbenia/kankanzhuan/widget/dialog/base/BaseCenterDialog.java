/*
 * Abstract parent for centred dialogs using DialogCustomeStyle. onCreate sets the layout from
 * getLayoutId, calls bindView and then turns off cancel-on-outside-touch. onStart centres the
 * window at 380 dp wide, with a height that wraps its content.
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
 * @description 中间显示的
 */
public abstract class BaseCenterDialog extends BaseDialog {

    public BaseCenterDialog(Context context) {
        super(context, R.style.DialogCustomeStyle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindView();
        // This runs after bindView, so it replaces any outside-touch setting a subclass makes
        // there.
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
     * Called after setContentView, so subclasses can look up and wire their views here.
     */
    public abstract void bindView();

    public abstract int getLayoutId();
}
