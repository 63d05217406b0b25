package com.melnerio.jxsh.activity.second;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnerio.jxsh.R;

/**
 * 公告详情：显示点击时滚动公告上的那一条。
 */
public class MsgDialog extends DialogFragment {

    private static final String KEY_MSG = "msg";

    public static MsgDialog newInstance(String msg) {
        MsgDialog dialog = new MsgDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_second_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_title_tip)).setText("公告");
        ((TextView) view.findViewById(R.id.tv_content_tip)).setText(getArguments() == null ? "" : getArguments().getString(KEY_MSG, ""));
        view.findViewById(R.id.tv_confirm_tip).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of the screen width, centred.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
