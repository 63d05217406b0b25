/*
 * Tip dialog whose content is one notice text passed to newInstance; the text is kept in the
 * fragment arguments, so it is there again when the dialog is recreated.
 */
package com.melnerio.jxsh.activity.second;

import android.os.Bundle;

/**
 * 公告详情：显示点击时滚动公告上的那一条。
 */
public class MsgDialog extends BuyTipDialog {

    private static final String KEY_MSG = "msg";

    public static MsgDialog newInstance(String msg) {
        MsgDialog dialog = new MsgDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected String tipTitle() {
        return "公告";
    }

    @Override
    protected String tipContent() {
        // Empty when there are no arguments, or when the text is missing or null.
        return getArguments() == null ? "" : getArguments().getString(KEY_MSG, "");
    }
}
