/*
 * Common Dialog parent that only passes the context and theme resource through to Dialog, for
 * subclasses to build on.
 */
package com.talbenia.kankanzhuan.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;

/**
 * @description 基础弹窗
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


}
