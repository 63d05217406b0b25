/*
 * Single-line EditText whose keyboard shows a search action. Pressing that key reaches whatever
 * OnEditorActionListener the caller sets, with the action id IME_ACTION_SEARCH.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：单行输入，键盘回车键为“搜索”，由调用方的 OnEditorActionListener 处理。
 */
public class SearchView extends AppCompatEditText {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the normal EditText look when the view is created from code.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * 设置提示文字（输入框为空时显示）。
     */
    public void setToastText(String text) {
        setHint(text);
    }
}
