/*
 * Shows a centred reward dialog with the coin amount in red, followed by the SDK's unit, and a
 * button to keep earning. BaseCenterDialog.onCreate inflates the layout from getLayoutId and then
 * calls bindView, so the views already exist when they are wired here. onStart lets the base class
 * apply its 380 dp width and then replaces the size with the full display. Tapping the button or
 * the outer layout dismisses the dialog.
 */
package com.talbenia.kankanzhuan.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.widget.dialog.base.BaseCenterDialog;

/**
 * @description banner奖励弹窗
 */
public class BannerCoinDialog extends BaseCenterDialog {
    public TextView mTitleTv;
    public TextView mSubmintTv;
    /**
     * Raw count; it is passed through KanNewsSDK.getCoin before it is shown.
     */
    public int coinCount;

    public BannerCoinDialog(Context context, int coinCount) {
        super(context);
        this.coinCount = coinCount;
    }

    private void onSubmitClick(View view) {
        dismiss();
    }

    private void onDialogLayoutClick(View view) {
        dismiss();
    }

    @Override
    public void bindView() {
        mTitleTv = findViewById(R.id.dialog_title_tv);
        // Html.fromHtml turns the font tag into a red span around the converted amount only; the
        // unit after it keeps the default colour.
        mTitleTv.setText(Html.fromHtml("恭喜获得<font color='#E5243E'>" + KanNewsSDK.getInstance().getCoin(coinCount) + "</font>" + KanNewsSDK.getInstance().unit));
        mSubmintTv = findViewById(R.id.submint_tv);
        mSubmintTv.setText("继续赚" + KanNewsSDK.getInstance().unit);
        findViewById(R.id.submint_tv).setOnClickListener(this::onSubmitClick);
        // An empty listener makes the inner layout consume its own taps, so they don't reach
        // dialog_layout, whose click dismisses the dialog.
        findViewById(R.id.click_layout).setOnClickListener(view -> {
        });
        findViewById(R.id.dialog_layout).setOnClickListener(this::onDialogLayoutClick);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_banner_coin;
    }

    @Override
    public void onStart() {
        // super.onStart sets centre gravity, a 380 dp width and wrap-content height first; the
        // values below replace that size.
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DisplayUtils.getDisplayPxWidth();//设置宽度
        p.height = DisplayUtils.getDisplayPxHeight();
        dialogWindow.setAttributes(p);
    }
}
