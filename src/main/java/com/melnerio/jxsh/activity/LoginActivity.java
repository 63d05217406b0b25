/*
 * Runs the login screen. It opens a one-key authorization page as soon as the view is built, sends
 * that page's token to LoginModel, or sends a WeChat authorization request whose code later comes
 * back as an EventWeChatLoginBean and goes to WeChatLoginModel. The model callbacks save session,
 * user id, phone and login flags through SPUtils and post EventLoginFinishBean(1). They then close
 * the authorization page and finish the activity. ShuaXinBean, a FinishBean of type 10000 and
 * onDestroy also close the page and release its listeners.
 */
package com.melnerio.jxsh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.Login2Bean;
import com.melnerio.jxsh.bean.WeChatLoginBean;
import com.melnerio.jxsh.eventbus.EventLoginFinishBean;
import com.melnerio.jxsh.eventbus.EventWeChatLoginBean;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.eventbus.ShuaXinBean;
import com.melnerio.jxsh.model.LoginModel;
import com.melnerio.jxsh.model.WeChatLoginModel;
import com.melnerio.jxsh.util.ConfigUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginModel.InfoHint, WeChatLoginModel.InfoHint {


    /**
     * Created on the first successful token callback and reused for later ones.
     */
    private LoginModel model;
    private WeChatLoginModel weChatLoginModel;
    /**
     * Loading overlay: each request path shows it, and each model callback hides it again.
     */
    private LinearLayout ll_progress_loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }


    @Override
    protected void initView() {
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        // Runs after ll_progress_loading is assigned, because the authorization callbacks use that
        // view.
        login();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void getViewOnClick(View view) {

    }

    private void login() {
        //设置授权界面样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext(), new ConfigUtils.OnItemClickListner() {
            @Override
            public void otherPhoneClick() {
                JumpActivityUtils.openBindingMobilePhoneActivity(LoginActivity.this);

            }

            @Override
            public void weixinClick() {
                wxLogin();
            }

            @Override
            public void inviterCode(String code) {

            }

            @Override

            public void scan() {

            }
        }), null);


        //拉起授权页
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, message) -> {
                    if (code != 1000) {
                        try {
                            JumpActivityUtils.openBindingMobilePhoneActivity(LoginActivity.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, (code, message) -> {
                    try {
                        if (code == 1000) {
                            if (null == model) {
                                model = new LoginModel(LoginActivity.this);
                            }

                            ll_progress_loading.setVisibility(View.VISIBLE);
                            // The token is read from the message's JSON, and optString gives "" if
                            // the key is absent; the request's first argument is always empty
                            // here.
                            JSONObject jsonObject = new JSONObject(message);
                            model.request("", jsonObject.optString("token"));
                        } else if (code == 1011) {
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                            // 释放所有监听
                            OneKeyLoginManager.getInstance().removeAllListener();
                            finish();
                        } else {
                            // Any other code only hides the SDK's own loading indicator and shows
                            // a toast, so the page stays open for another try.
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                            ToastUtils.show("获取token失败");

                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }

                }

        );
    }

    private void wxLogin() {
        ll_progress_loading.setVisibility(View.VISIBLE);
        // Without the client the overlay is hidden at once. Otherwise it stays until a WeChat
        // login callback arrives.
        if (!MApplication.mWXapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            ll_progress_loading.setVisibility(View.GONE);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "skit_wx_login";
        // Only sends the request. The login continues in Event(EventWeChatLoginBean), which passes
        // the event's code to WeChatLoginModel.
        MApplication.mWXapi.sendReq(req);
    }

    @Override
    public void successInfo(Login2Bean data, int code, String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            LoginUtil.wechatLoginStatusThisTime = false;
            SPUtils.instance().setBooleanKey("isWeChatLogin", false);
            SPUtils.instance().setBooleanKey("loginState", true);
            SPUtils.instance().setStringKey("sessionId", data.getData().getSessionId());
            SPUtils.instance().setStringKey("userId", data.getData().getUserId());
            SPUtils.instance().setStringKey("phone", data.getData().getPhone());
            EventBus.getDefault().post(new EventLoginFinishBean(1));
            OneKeyLoginManager.getInstance().finishAuthActivity();
            // 释放所有监听
            OneKeyLoginManager.getInstance().removeAllListener();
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
    public void successWeChatLoginInfo(WeChatLoginBean data, int code, String msg, String info) {
        ll_progress_loading.setVisibility(View.GONE);
        LogUtil.e("微信登陆成功");
        if (code == 200) {
            SPUtils.instance().setStringKey("sessionId", data.getData().getSessionId());
            SPUtils.instance().setStringKey("userId", data.getData().getUserId());
            SPUtils.instance().setStringKey("phone", data.getData().getPhone());
            SPUtils.instance().setBooleanKey("isWeChatLogin", true);
            LoginUtil.wechatLoginStatusThisTime = true;
            EventBus.getDefault().post(new EventLoginFinishBean(1));

            // loginState is set only when the account has a phone number.
            if (!TextUtils.isEmpty(data.getData().getPhone())) {
                SPUtils.instance().setBooleanKey("loginState", true);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                // 释放所有监听
                OneKeyLoginManager.getInstance().removeAllListener();
                finish();
            } else {
                // With no phone, the update-phone screen opens with 1, and this activity and the
                // authorization page stay open. A later ShuaXinBean can then finish the login.
                JumpActivityUtils.openUpdatePhoneActivity(LoginActivity.this, 1);

            }

        }
    }

    @Override
    public void failedWeChatLoginInfo(String info) {
        ll_progress_loading.setVisibility(View.GONE);
        LogUtil.e("微信登陆失败");


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShuaXinBean event) {
        SPUtils.instance().setBooleanKey("loginState", true);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        // 释放所有监听
        OneKeyLoginManager.getInstance().removeAllListener();
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventWeChatLoginBean event) {
        if (weChatLoginModel == null) {
            weChatLoginModel = new WeChatLoginModel(this);
        }
        // The second argument is always empty here.
        weChatLoginModel.request(event.getCode(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishBean event) {
        // Other FinishBean types are ignored.
        if (event.getType() == 10000) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            // 释放所有监听
            OneKeyLoginManager.getInstance().removeAllListener();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the page and listeners however the activity ends, including the paths that
        // already did so.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        // 释放所有监听
        OneKeyLoginManager.getInstance().removeAllListener();
    }
}
