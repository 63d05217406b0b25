/*
 * Binds a phone number to the account. The user requests an SMS code, then submits the phone, a
 * six-digit code and an inviter value. initData prefills the inviter field from the JSON stored
 * under "bindData", restores the agreement checkbox from preferences, creates the 60-second
 * countdown and asks MyModel for user data. Clicks go through getViewOnClick: the code button
 * calls getCodeTask, and submit calls loginTask, whose result arrives in successInfo or
 * failedInfo. The clickState and isCheckState flags gate repeat code requests and submission. On
 * success the session fields are written to preferences, two EventBus events are posted and the
 * screen closes.
 */
package com.melnerio.jxsh.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.LoginBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.eventbus.EventLoginFinishBean;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GetCodeLoginModel;
import com.melnerio.jxsh.model.GetCodeModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the bind result through GetCodeLoginModel.InfoHint and the user-data result through
 * MyModel.InfoHint, both on this activity.
 */
public class BindingMobilePhoneActivity extends BaseActivity implements GetCodeLoginModel.InfoHint, MyModel.InfoHint {

    private TextView tv_submit_BidingMobilePhoneActivity, tv_getCodeBut_BindingMobilePhoneActivity, tv_userAgreement_BindingMobilePhoneActivity, tv_privacyAgreement_BindingMobilePhoneActivity, tv_toast;
    private LinearLayout ll_check_BindingMobilePhoneActivity, ll_progress_loading;
    private EditText et_phone_BindingMobilePhoneActivity, et_code_BindingMobilePhoneActivity, et_inviter_BindingMobilePhoneActivity;
    private ImageView img_check_BindingMobilePhoneActivity;
    /**
     * Holds the value from the user-data response when it returns code 200, and "0" after any
     * other code or a failed request.
     */
    private String isHaveParentId;

    private GetCodeModel getCodeModel;
    private GetCodeLoginModel getCodeLoginModel;
    private MyModel myModel;
    /**
     * Created in initData and cancelled in onDestroy, so one instance serves every code request
     * while the screen lives.
     */
    private MyCountDownTimer mMyCountDownTimer = null;
    /**
     * clickState is true from a code request until the countdown finishes. isCheckState mirrors
     * the "isCheckState" preference so the agreement tick survives restarts.
     */
    private boolean clickState = false, isCheckState = false;

    @Override
    protected void initView() {
        initTitleBar();
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        et_phone_BindingMobilePhoneActivity = getViewById(R.id.et_phone_BindingMobilePhoneActivity);
        et_code_BindingMobilePhoneActivity = getViewById(R.id.et_code_BindingMobilePhoneActivity);
        tv_getCodeBut_BindingMobilePhoneActivity = getViewById(R.id.tv_getCodeBut_BindingMobilePhoneActivity);
        tv_submit_BidingMobilePhoneActivity = getViewById(R.id.tv_submit_BidingMobilePhoneActivity);
        ll_check_BindingMobilePhoneActivity = getViewById(R.id.ll_check_BindingMobilePhoneActivity);
        img_check_BindingMobilePhoneActivity = getViewById(R.id.img_check_BindingMobilePhoneActivity);
        tv_userAgreement_BindingMobilePhoneActivity = getViewById(R.id.tv_userAgreement_BindingMobilePhoneActivity);
        tv_privacyAgreement_BindingMobilePhoneActivity = getViewById(R.id.tv_privacyAgreement_BindingMobilePhoneActivity);
        et_inviter_BindingMobilePhoneActivity = getViewById(R.id.et_inviter_BindingMobilePhoneActivity);
        tv_toast = getViewById(R.id.tv_toast);
    }

    private void initTitleBar() {
        TitleBarView title_bar = getViewById(R.id.title_bar);

        title_bar.setLeftImage(R.mipmap.finish, false);

        title_bar.setTitleContent("");

        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }


    @Override
    protected void initData() {
        // With no stored "bindData" the default empty string makes the JSONObject constructor
        // throw, and so does a missing "testKey". Both land in the catch, and the inviter field
        // stays empty.
        try {
            String jsonString = SPUtils.instance().getStringKey("bindData", "");
            JSONObject jsonObject = new JSONObject(jsonString);
            String testKey = jsonObject.getString("testKey");
            et_inviter_BindingMobilePhoneActivity.setText(testKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 60000 ms total with a tick every 1000 ms, so the button counts down in whole seconds for
        // one minute before it is re-enabled.
        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);

        isCheckState = SPUtils.instance().getBooleanKey("isCheckState", false);
        if (isCheckState) {
            img_check_BindingMobilePhoneActivity.setImageResource(R.mipmap.check_true);
        } else {
            img_check_BindingMobilePhoneActivity.setImageResource(R.mipmap.check_false);
        }

        // Created lazily. Its response comes back through successUserDataInfo or
        // failedUserDataInfo.
        if (myModel == null) {
            myModel = new MyModel(this);
        }
        myModel.request();
    }

    @Override
    protected void initListener() {
        tv_submit_BidingMobilePhoneActivity.setOnClickListener(this);
        tv_getCodeBut_BindingMobilePhoneActivity.setOnClickListener(this);
        tv_userAgreement_BindingMobilePhoneActivity.setOnClickListener(this);
        tv_privacyAgreement_BindingMobilePhoneActivity.setOnClickListener(this);
        ll_check_BindingMobilePhoneActivity.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View v) {
        // The keyboard is hidden before any click is handled, so toasts and the loading view are
        // not covered.
        SystemUtils.hintKeyBoard(this, false);

        switch (v.getId()) {
            case R.id.tv_submit_BidingMobilePhoneActivity:
                loginTask(true);
                break;
            case R.id.ll_check_BindingMobilePhoneActivity:
                // Flips the image, the preference and the field together. initData reads the
                // preference on the next launch, and loginTask reads the field.
                if (isCheckState) {
                    img_check_BindingMobilePhoneActivity.setImageResource(R.mipmap.check_false);
                    SPUtils.instance().setBooleanKey("isCheckState", false);
                    isCheckState = false;
                } else {
                    img_check_BindingMobilePhoneActivity.setImageResource(R.mipmap.check_true);
                    SPUtils.instance().setBooleanKey("isCheckState", true);
                    isCheckState = true;
                }
                break;
            case R.id.tv_getCodeBut_BindingMobilePhoneActivity:
                // Taps are ignored while the countdown runs, so only one code request can be sent
                // per minute.
                if (!clickState) {
                    getCodeTask(true);
                }
                break;
            case R.id.tv_userAgreement_BindingMobilePhoneActivity://用户协议
                JumpActivityUtils.openWebViewActivity(this, HttpRequests.getInstance().userAgreementUrl, "用户协议", true);
                break;
            case R.id.tv_privacyAgreement_BindingMobilePhoneActivity://隐私协议
                JumpActivityUtils.openWebViewActivity(this, HttpRequests.getInstance().privacyAgreementUrl, "隐私协议", true);
                break;
            default:
                break;
        }
    }

    /**
     * The phone is checked first for being empty, then for format. A failure shows a toast and
     * returns before any request is sent or the countdown starts.
     */
    private void getCodeTask(boolean loading) {
        String phone = et_phone_BindingMobilePhoneActivity.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不可为空");
            return;
        }
        if (!SystemUtils.isMobile(phone)) {
            ToastUtils.show("手机号格式错误");
            return;
        }

        if (getCodeModel == null) {
            // Built without a callback, so this screen never learns whether sending the code
            // succeeded.
            getCodeModel = new GetCodeModel();
        }
        getCodeModel.request(phone, "");
        // The flag is set and the countdown starts right after the request is sent, whatever the
        // server later answers.
        clickState = true;
        mMyCountDownTimer.start();//开始倒计时
    }

    /**
     * Checks run in this order: agreement ticked, phone not empty, phone format, code not empty,
     * code length exactly 6. The first failure shows a toast and stops. For example, "12345"
     * passes the empty check but is rejected at length 5.
     */
    private void loginTask(boolean loading) {
        String phone = et_phone_BindingMobilePhoneActivity.getText().toString().trim();
        String code = et_code_BindingMobilePhoneActivity.getText().toString().trim();

        if (!isCheckState) {
            ToastUtils.show("请勾选用户协议，隐私协议!");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不可为空");
            return;
        }
        if (!SystemUtils.isMobile(phone)) {
            ToastUtils.show("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不可为空");
            return;
        }
        if (code.length() != 6) {
            ToastUtils.show("请输入六位有效验证码");
            return;
        }

        if (getCodeLoginModel == null) {
            getCodeLoginModel = new GetCodeLoginModel(this);
        }

        // The loading view shown here is hidden again by successInfo or failedInfo.
        if (loading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // Unlike phone and code, the inviter text is sent untrimmed.
        getCodeLoginModel.request(phone, code, et_inviter_BindingMobilePhoneActivity.getText().toString());
    }

    @Override
    public void successInfo(LoginBean data, int code, String msg, String phone) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Clears the WeChat login markers before the new session fields are saved, so the app
            // treats this as a phone login.
            LoginUtil.wechatLoginStatusThisTime = false;//重置本次微信登录
            SPUtils.instance().setBooleanKey("isWeChatLogin", false);
            SPUtils.instance().setBooleanKey("loginState", true);
            SPUtils.instance().setStringKey("sessionId", data.getData().getSessionId());
            SPUtils.instance().setStringKey("userId", data.getData().getUserId());
            SPUtils.instance().setStringKey("phone", data.getData().getPhone());

            // Both events are posted before finish() so their subscribers can react while this
            // screen closes.
            EventBus.getDefault().post(new FinishBean(10000));
            EventBus.getDefault().post(new EventLoginFinishBean(1));

            finish();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    @Override
    public void successUserDataInfo(MyUserDataBean data, int code, String msg) {
        if (code == 200) {
            isHaveParentId = data.getData().getIsHaveParentId();
        } else {
            isHaveParentId = "0";
        }
    }

    @Override
    public void failedUserDataInfo(String msg) {
        isHaveParentId = "0";
    }

    /**
     * On each tick the remaining time is shown in whole seconds, truncated: 45999 ms shows "45s".
     * onFinish restores the button text and clears clickState, so a new code can be requested.
     */
    class MyCountDownTimer extends CountDownTimer {

        //在构造函数中 传入时长和间隔时间两个参数
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCodeBut_BindingMobilePhoneActivity.setText((millisUntilFinished / 1000) + "s");
            clickState = true;
        }

        @Override
        public void onFinish() {
            tv_getCodeBut_BindingMobilePhoneActivity.setText("获取验证码");
            clickState = false;
        }
    }

    /**
     * Cancelled here so the timer stops updating the button after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindingmodilephone_layout;
    }
}
