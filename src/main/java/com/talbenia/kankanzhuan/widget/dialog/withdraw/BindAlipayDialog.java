/*
 * Shows a full-screen dialog that collects a real name and an Alipay account, prefilled from the
 * values passed to the constructor. bindView fills the fields, hides the end icon, and makes the
 * back image dismiss the dialog. Tapping confirm checks that both fields are filled and then hands
 * the raw text to the listener. The dialog stays open after a successful confirm, so closing it is
 * left to the listener or the back image. onStart stretches the window to fill the screen.
 */
package com.talbenia.kankanzhuan.widget.dialog.withdraw;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.widget.dialog.base.BaseCenterDialog;

public class BindAlipayDialog extends BaseCenterDialog implements View.OnClickListener {
    /**
     * Prefill for the account field; when null or empty, the field keeps whatever the layout
     * defines.
     */
    public String AlipayNumtr;
    public String ActualNameStr;
    public EditText BActualName;
    public EditText BAlipayAccount;
    public TextView BDetermine;
    public TextView BTopTitle;
    public ImageView BTopEnd;
    public ImageView BTopBack;
    /**
     * Receives the validated values; when it is null, confirm still validates but nothing is
     * reported.
     */
    public BindAlipayDialogListener listener;
    public Context context;
    @Override
    public void bindView() {
        BTopBack =findViewById(R.id.back_news_iv);
        BTopTitle =findViewById(R.id.news_title_tv);
        BTopEnd =findViewById(R.id.finsh_page_iv);
        BDetermine=(TextView)findViewById(R.id.str_withdraw_bind_alipay_determine);
        BActualName=(EditText)findViewById(R.id.dialog_bind_alipay_actual_name);
        BAlipayAccount=(EditText)findViewById(R.id.dialog_bind_alipay_alipay_account);
        BDetermine.setOnClickListener(this);
        BTopTitle.setText(context.getResources().getString(R.string.str_withdraw_bind_alipay_title));
        BTopTitle.setGravity(Gravity.CENTER);
        // INVISIBLE hides the end icon but keeps its space in the header layout.
        BTopEnd.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(ActualNameStr)){
            BActualName.setText(ActualNameStr);
        }
        if (!TextUtils.isEmpty(AlipayNumtr)){
            BAlipayAccount.setText(AlipayNumtr);
        }
        BTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(true);
    }
    public BindAlipayDialog(Context context,String ActualNameStr,String AlipayNumtr) {
        super(context);
        this.context=context;
        this.ActualNameStr=ActualNameStr;
        this.AlipayNumtr=AlipayNumtr;

    }
    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_bind_alipay;
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.str_withdraw_bind_alipay_determine){
            // When FastClickUtils reports a fast click, the tap is dropped before any validation
            // or toast.
            if (FastClickUtils.isFastClick()){
                return;
            }
            // The name is checked before the account, so with both fields empty only the name
            // prompt shows.
            if(TextUtils.isEmpty(BActualName.getText())){
                Toast.makeText(context,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(BAlipayAccount.getText())){
                Toast.makeText(context,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener!=null){
                // pos is always -1 from this class, and the text is passed untrimmed, so a value
                // of only spaces passes the isEmpty checks.
                listener.onItemOnClick(-1,BActualName.getText().toString(),BAlipayAccount.getText().toString());
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow =getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getDisplayPxWidth();
        lp.height = DisplayUtils.getDisplayPxHeight();
        dialogWindow.setAttributes(lp);
        // setLayout runs after setAttributes, so MATCH_PARENT replaces the display-pixel width and
        // height as the final size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    public void setListener(BindAlipayDialogListener listener) {
        this.listener = listener;
    }

    public BindAlipayDialogListener getListener() {
        return listener;
    }

    /**
     * Callback for the confirm button, carrying the entered name and account.
     */
    public interface BindAlipayDialogListener{
        void onItemOnClick (int pos,String actual_name,String alipay_number);
    }

}
