/*
 * Lets the user change (type 0) or bind (type 1) the account's phone number using an SMS code.
 * initData sets up the screen for the chosen mode and shows the stored phone masked. It also asks
 * MyModel for user data, and the reply sets isHaveParentId. The get-code button sends a code
 * request and starts a 60-second countdown that blocks repeat requests through clickState until
 * onFinish. Submit sends the number and code through UpdatePhoneModel; when binding, InviterDialog
 * first asks for a recommend code unless the user already has a parent. onActivityResult can fill
 * that dialog from a scan result, and a 200 reply stores the new phone and closes the screen.
 */
package com.melnerio.jxsh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.DemoBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.eventbus.ShuaXinBean;
import com.melnerio.jxsh.model.GetCodeModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.model.UpdatePhoneModel;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.InviterDialog;
import com.melnerio.jxsh.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhoneActivity extends BaseActivity implements UpdatePhoneModel.InfoHint, MyModel.InfoHint{

    private LinearLayout ll_bandingPhone;
    private TextView current_phone,get_code,tv_submit;
    private EditText et_phone,et_code;//手机号码，验证码
    private UpdatePhoneModel updatePhoneModel;
    private GetCodeModel getCodeModel;
    private MyCountDownTimer mMyCountDownTimer = null;
    /**
     * Original text colors of the code button, saved before the countdown greys it so that
     * onFinish can restore them exactly.
     */
    private ColorStateList getCodeColors;

    /**
     * Read from the intent in initView before initTitleBar runs, because the title text depends on
     * it.
     */
    private int type;
    private MyModel myModel;
    /**
     * "1" when the server reports the user already has a parent, and "0" after a failed or non-200
     * user-data reply. It is null until the first reply arrives, and the submit path treats null
     * like "0".
     */
    private String isHaveParentId;
    InviterDialog inviterDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_updatephone_layout;
    }


    @Override
    protected void initView() {
        // Defaults to 0 (change phone) when the extra is absent.
        type=getIntent().getIntExtra("type",0);//0：更换手机号，1绑定手机号
        initTitleBar();
        tv_submit=findViewById(R.id.tv_submit);
        current_phone=findViewById(R.id.current_phone);
        et_phone=findViewById(R.id.et_phone);
        et_code=findViewById(R.id.et_code);
        get_code=findViewById(R.id.get_code);
        getCodeColors=get_code.getTextColors();
        ll_bandingPhone=findViewById(R.id.ll_bandingPhone);

    }


    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setTitleContent(type==0?"更换手机号":"绑定手机号");
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    /**
     * Set true when a code request is sent and again on every tick, so the get-code handler
     * ignores taps until the countdown's onFinish clears it.
     */
    boolean  clickState = false;//判断是否点击了一次 false-未点击过 true-点击过
    @Override
    protected void initData() {
        // INVISIBLE rather than GONE hides the current-phone row when binding but keeps its space
        // in the layout.
        ll_bandingPhone.setVisibility(type==0?View.VISIBLE:View.INVISIBLE);
        tv_submit.setText(type==0?"确认更换手机号":"确认绑定手机号");

        // 60000 ms in total with a 1000 ms interval gives one tick per second for one minute.
        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);

        updatePhoneModel=new UpdatePhoneModel(this);
        // The masked number comes from the phone saved in SPUtils, the same key that successInfo
        // overwrites after a success; it is empty if nothing was stored.
        String  phone= SPUtils.instance().getStringKey("phone","");
        current_phone.setText(SystemUtils.hiddenMobile(phone));
        if(myModel==null){
            myModel=new MyModel(this);
        }
        // Fetched up front so that isHaveParentId is known before the user presses submit in bind
        // mode.
        myModel.request();

        if(getCodeModel==null){
            getCodeModel=new GetCodeModel();
        }

    }


    @Override
    protected void initListener() {

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while both the phone and the code are non-empty.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_code.getText().toString())
                        ) {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.but_bg_4_fc4343_c);
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.but_bg35);
                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the phone watcher, run from the code field's side, so editing
                // either field re-evaluates the button.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone.getText().toString())
                ) {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.but_bg_4_fc4343_c);
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.but_bg35);
                }
            }
        });

        tv_submit.setOnClickListener(this);
        get_code.setOnClickListener(this);

    }

    @Override
    protected void getViewOnClick(View view) {
        ((GradientDrawable)tv_submit.getBackground()).setColor(getResources().getColor(R.color.color_FC4343));
        switch (view.getId()){
            case R.id.get_code://获取验证码
                // A second tap during the countdown does nothing.
                if (!clickState) {
                    //手机号格式验证
                    if(SystemUtils.isMobilePhoneall(et_phone.getText().toString())){
                        //获取验证码
                        getCodeModel.request(et_phone.getText().toString(),type+"");
                        clickState=true;
                        // The countdown starts only after a valid number. An invalid one shows a
                        // toast and leaves the button usable.
                        mMyCountDownTimer.start();
                    }else{
                        ToastUtils.show("手机号格式错误");
                    }
                }
                break;
            case R.id.tv_submit:
                // Binding needs a recommend code unless the user already has a parent. With
                // isHaveParentId "1" the request goes out with an empty code; otherwise, including
                // "0" or null, the dialog collects one first.
                if(type==1){
                    if("1".equals(isHaveParentId)){
                        // An invalid number sends nothing and shows no message. The code field is
                        // not checked here because the text watchers only enable submit while it
                        // is non-empty.
                        if(SystemUtils.isMobilePhoneall(et_phone.getText().toString())){
                            updatePhoneModel.request(et_phone.getText().toString(), et_code.getText().toString(), "");
                        }
                    }else {
                        inviterDialog = new InviterDialog(this, R.style.Dialog, true, new InviterDialog.OnDialogClick() {
                            @Override
                            public void onSubmitClick(String recommendCode) {
                                if(SystemUtils.isMobilePhoneall(et_phone.getText().toString())){
                                    updatePhoneModel.request(et_phone.getText().toString(), et_code.getText().toString(), recommendCode);
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                        inviterDialog.show();
                    }
                }else {
                    // Changing the phone never asks for a recommend code and always sends an empty
                    // one.
                    if(SystemUtils.isMobilePhoneall(et_phone.getText().toString())){
                        updatePhoneModel.request(et_phone.getText().toString(), et_code.getText().toString(), "");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 carries a scan result meant for the input field of the open
        // InviterDialog.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null){
                    String invitecodeStr = data.getStringExtra("qr_scan_result");
                    if(invitecodeStr != null){
                        // Keeps the text after the last "inviteCode=": "a?inviteCode=ABC" splits
                        // into ["a?", "ABC"] and fills in "ABC". Text without the marker splits
                        // into a single element and is used whole.
                        String[] split = invitecodeStr.split("inviteCode=");
                        if(split.length > 0){
                            inviterDialog.setEdText(split[split.length - 1]);
                        }else{
                            ToastUtils.show("地址中未识别出有效邀请码");
                        }
                    }else {
                        ToastUtils.show("地址中未识别出有效邀请码");
                    }

                }else {
                    ToastUtils.show("地址中未识别出有效邀请码");
                }
            }
        }
    }


    /**
     * 更换/绑定手机号返回
     * @param demoBean
     * @param code
     * @param msg
     * @param extra
     */
    @Override
    public void successInfo(DemoBean demoBean, int code, String msg, String extra) {

        // Only code 200 counts as success; any other code shows the server message and keeps the
        // screen open.
        if(code==200){
            // Saves the number from the field as the stored phone, which the masked display reads
            // the next time the screen opens.
            SPUtils.instance().setStringKey("phone",et_phone.getText().toString());
            if(type==0){
                ToastUtils.show("更换手机号成功");
            }else {
                ToastUtils.show("绑定手机号成功");
                // Only binding posts a ShuaXinBean event, for subscribers elsewhere to refresh.
                EventBus.getDefault().post(new ShuaXinBean());
            }

            finish();
        }else{
            ToastUtils.show(msg);
        }

    }

    @Override
    public void failedInfo(String msg) {
        ToastUtils.show(msg);

    }

    /**
     * 个人信息返回
     * @param myUserDataBean
     * @param code
     * @param msg
     */
    @Override
    public void successUserDataInfo(MyUserDataBean myUserDataBean, int code, String msg) {
        if(code==200){
            isHaveParentId = myUserDataBean.getData().getIsHaveParentId();
        }else {
            // On a non-200 reply the user is treated as having no parent, so binding will ask for
            // a recommend code.
            isHaveParentId="0";
        }
    }

    @Override
    public void failedUserDataInfo(String msg) {
        isHaveParentId="0";
    }

    //防止点击多次
    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating get_code after the activity is gone.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the get-code button's label, its color and the clickState lock while the user waits
     * between code requests.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 59400 ms remaining shows 59s.
            get_code.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            // The grey color set here is reset to the original colors in onFinish.
            get_code.setTextColor(getResources().getColor(R.color.color_999999));
            clickState = true;
        }

        @Override
        public void onFinish() {
            // Restores the label and the saved colors and clears clickState, so a new code can be
            // requested.
            get_code.setText("获取验证码");
            get_code.setTextColor(getCodeColors);
            clickState = false;
        }
    }

}
