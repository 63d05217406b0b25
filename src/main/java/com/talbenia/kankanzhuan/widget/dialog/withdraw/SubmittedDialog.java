/*
 * Shows a dialog that confirms a submitted withdrawal. bindView shows the amount and the current
 * time as the application time, then starts a countdown that relabels the acknowledge button on
 * each tick. When the countdown ends, the listener receives pos 2 and the dialog dismisses itself.
 * Tapping the button sends pos 1 but does not close the dialog. startTime cancels any earlier
 * timer, so only one countdown runs at a time.
 */
package com.talbenia.kankanzhuan.widget.dialog.withdraw;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.tools.times.TimesUtils;
import com.talbenia.kankanzhuan.widget.dialog.base.BaseContentDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SubmittedDialog extends BaseContentDialog implements View.OnClickListener {
    public TextView SDAmountText;
    /**
     * Appended after the amount label; the constructor always overwrites the 0元 default, and a
     * null amount would show as the text null.
     */
    public String SDAmount="0元";
    public TextView SDTime;
    public TextView SDKnow;
    public CountDownTimer mTimer;
    /**
     * With a 1000 ms interval, 4000 gives ticks at roughly 4, 3, 2 and 1 seconds left, followed by
     * onFinish.
     */
    public long millisInFuture = 4000;//倒计时长
    public Context context;
    public View view;
    public SubmittedDialogListener listener;

    public SubmittedDialog(Context context,String amount) {
        super(context);
        this.context=context;
        SDAmount=amount;
    }

    @Override
    public void bindView() {
        SDTime=(TextView)findViewById(R.id.dialog_withdrawa_submitted_time);
        SDAmountText=(TextView)findViewById(R.id.dialog_withdrawa_submitted_amount);
        SDKnow=(TextView)findViewById(R.id.dialog_withdrawa_submitted_know_ed);

        SDKnow.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);

        SDAmountText.setText(context.getResources().getString(R.string.str_withdraw_withdrawal_amount)+SDAmount);
        Date date = new Date();
        // The time uses the device's default time zone, formatted as year-month-day
        // hours:minutes:seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        String Times=context.getResources().getString(R.string.str_withdraw_application_time)+time;
        SDTime.setText(Times);
        startTime();
    }

    @Override
    public int getLayoutId() {
        // Each call also inflates the layout into the view field; the returned id is what this
        // method reports as the layout.
        view = LayoutInflater.from(context).inflate(R.layout.sdk_dialog_withdraw_submitted_layout, null, false);
        return R.layout.sdk_dialog_withdraw_submitted_layout;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dialog_withdrawa_submitted_know_ed){
            if(listener!=null){
                // A tap reports pos 1 with obj 0 and leaves both the dialog and the timer running.
                listener.setItemOnClick(1,0);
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
        // The display height set above is overwritten at once, and setLayout below then sets
        // MATCH_PARENT for both dimensions, which is the size that applies.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    public void startTime(){
        // Cancelling first keeps a repeat call from leaving two timers that would each fire
        // onFinish.
        if (mTimer != null) {
            mTimer.cancel();
        }
        //创建一个新的计时器
        //总计时长millisInFuture，每秒执行一次
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String str;
                // The label is the acknowledge text followed by the remaining time in brackets,
                // formatted by TimesUtils.formatTime with mode 2.
                str=context.getResources().getString(R.string.str_withdraw_know_ed)+"("+TimesUtils.formatTime(millisUntilFinished,2)+")";
                SDKnow.setText(str);

            }

            @Override
            public void onFinish() {
                //计时结束
                if (listener != null) {
                    // pos 2 marks the countdown running out, as distinct from pos 1 for a tap.
                    listener.setItemOnClick(2,0);
                }
                // dismiss runs whether or not a listener is set.
                dismiss();
            }
        };
        mTimer.start();
    }
    public void setListener(SubmittedDialogListener listener) {
        this.listener = listener;
    }

    public SubmittedDialogListener getListener() {
        return listener;
    }

    public interface SubmittedDialogListener{
        /**
         * this method is used to set on item click
         *
         * @param pos [position]
         */
        void setItemOnClick (int pos,Object obj);
    }
}
