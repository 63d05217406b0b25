/*
 * Shows a titled tip in a no-title dialog whose confirm button dismisses it. onCreate sets the
 * style, onCreateView fills the two texts from tipTitle and tipContent, and onStart sizes the
 * window; subclasses override only those two text methods.
 */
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
 * 购买须知. The other tip dialogs of this package (team, call centre, notice) show their own texts in the same frame.
 */
public class BuyTipDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, or it is not applied.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_second_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_title_tip)).setText(tipTitle());
        ((TextView) view.findViewById(R.id.tv_content_tip)).setText(tipContent());
        view.findViewById(R.id.tv_confirm_tip).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Read once, in onCreateView; subclasses override this and tipContent to reuse the same frame.
     */
    protected String tipTitle() {
        return "购买须知";
    }

    protected String tipContent() {
        return "1. 数字藏品为虚拟数字商品，购买成功后不支持退换。\n2. 请在支付完成后到“我的”中查看已购藏品。\n3. 未成年人请在监护人同意后购买。";
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created; a transparent background lets
        // the layout's own background show, and 80% of a 1080 px wide screen is 864 px.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of the screen width, centred.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
