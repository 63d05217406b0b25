/*
 * The main screen hosts a three-page ViewPager whose pages are switched only through a bottom tab
 * bar, and it runs a lottery overlay on top of those pages. initData shows the privacy dialog on
 * first launch, sets up the pager, reports install and wake-up data to OpenInstall, and then calls
 * task() to fire four model requests. The models report back through the InfoHint callbacks on
 * this activity. Those callbacks save the refuel URL, the default address and update details. The
 * lottery callbacks drive a loop: info request, showCJ, draw request, box reveal, then the info
 * request again when the overlay is closed.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.MineLotteryBean;
import com.melnerio.jxsh.bean.MineLotteryInfoBean;
import com.melnerio.jxsh.bean.RefuelBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.bean.VersionBean;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.fragment.MyFragment;
import com.melnerio.jxsh.fragment.second.MiBoxFragment;
import com.melnerio.jxsh.fragment.second.MsgFragment;
import com.melnerio.jxsh.model.MineLotteryInfoModel;
import com.melnerio.jxsh.model.MineLotteryModel;
import com.melnerio.jxsh.model.RefuelModel;
import com.melnerio.jxsh.model.ShippingAddressListModel;
import com.melnerio.jxsh.model.VersionModel;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.VersionUtils;
import com.melnerio.jxsh.view.CustomViewPager;
import com.melnerio.jxsh.view.MainViewPagerAdapter;
import com.melnerio.jxsh.view.PrivacyAgreementDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RefuelModel.InfoHint, VersionModel.InfoHint, MineLotteryInfoModel.InfoHint, MineLotteryModel.InfoHint, ShippingAddressListModel.InfoHint {
    private CustomViewPager vp_home_MainActivity;
    private LinearLayout ll_mi_he_view;
    private ImageView img_mi_he_icon;
    private TextView tv_mi_he_text;
    private LinearLayout ll_home_view;
    private ImageView img_home_icon;
    private TextView tv_home_text;
    private LinearLayout ll_jy_view;
    private ImageView img_jy_icon;
    private TextView tv_jy_text;
    private LinearLayout ll_lq_view;
    private ImageView img_lq_icon;
    private TextView tv_lq_text;
    private LinearLayout ll_my_view;
    private ImageView img_my_icon;
    private TextView tv_my_text;
    /**
     * Pages in adapter order: index 0 is the box page, 1 the message page and 2 the profile page;
     * setButBg indices refer to these positions.
     */
    private Fragment[] fragments;
    private MainViewPagerAdapter pagerAdapter;

    private RefuelModel refuelModel;
    /**
     * Static so other screens can read the redirect URL without a reference to this activity; it
     * stays null until a refuel request returns code 200.
     */
    public static String refuelUrl;

    private VersionModel versionModel;
    /**
     * Download URL kept from the last newer version found, read later by
     * onRequestPermissionsResult for request code 1000.
     */
    private String apkUrl = "";
    private int isUpdate;

    private LinearLayout ll_xinyonghu;
    private ImageView img_xinyonghu;
    /**
     * Lets the new-user panel appear at most once per activity instance; successMineLotteryInfo
     * clears it the first time it shows the panel.
     */
    private boolean isShowXYH = true;

    //抽奖控件
    private LinearLayout ll_choujiangView;
    private TextView tv_toastText;
    private TextView tv_toastText2;
    private ImageView img_cancel;
    //宝箱
    private RelativeLayout rl_baoxiang1;
    private RelativeLayout rl_baoxiang2;
    private RelativeLayout rl_baoxiang3;
    //宝箱图标
    private ImageView img_icon1;
    private ImageView img_icon2;
    private ImageView img_icon3;
    //黄色标布
    private LinearLayout ll_textView1;
    private LinearLayout ll_textView2;
    private LinearLayout ll_textView3;
    private TextView tv_baoxiang1;
    private TextView tv_baoxiang2;
    private TextView tv_baoxiang3;

    private TextView tv_money1;
    private TextView tv_money2;
    private TextView tv_money3;
    private TextView tv_unit1;
    private TextView tv_unit2;
    private TextView tv_unit3;
    /**
     * Prize fields filled by successMineLottery2Info and read when a box is opened; a prizeType of
     * 1 means cash and any other value means points.
     */
    private int prizeType;
    private String number;
    private String integral;
    private MineLotteryInfoModel mineLotteryInfoModel;
    /**
     * Last lottery info response; showCJ returns early while this is still null.
     */
    private MineLotteryInfoBean bean;
    private MineLotteryModel mineLotteryModel;
    private int clickPosition;
    /**
     * True while the current draw's boxes are unopened; the first box click sets it false, so
     * later clicks do nothing until the next draw response sets it true again.
     */
    private boolean baoxiangClickState = true;
    private LinearLayout ll_progress_loading;
    private ShippingAddressListModel shippingAddressListModel;

    @Override
    protected void initView() {
        vp_home_MainActivity = getViewById(R.id.vp_home_MainActivity);
        //导航
        ll_mi_he_view = getViewById(R.id.ll_mi_he_view);
        img_mi_he_icon = getViewById(R.id.img_mi_he_icon);
        tv_mi_he_text = getViewById(R.id.tv_mi_he_text);
        ll_home_view = getViewById(R.id.ll_home_view);
        // The home and jy tabs are hidden, which leaves three visible tabs for the three
        // fragments.
        ll_home_view.setVisibility(View.GONE);
        img_home_icon = getViewById(R.id.img_home_icon);
        tv_home_text = getViewById(R.id.tv_home_text);
        ll_jy_view = getViewById(R.id.ll_jy_view);
        ll_jy_view.setVisibility(View.GONE);
        img_jy_icon = getViewById(R.id.img_jy_icon);
        tv_jy_text = getViewById(R.id.tv_jy_text);
        ll_lq_view = getViewById(R.id.ll_lq_view);
        img_lq_icon = getViewById(R.id.img_lq_icon);
        tv_lq_text = getViewById(R.id.tv_lq_text);
        ll_my_view = getViewById(R.id.ll_my_view);
        img_my_icon = getViewById(R.id.img_my_icon);
        tv_my_text = getViewById(R.id.tv_my_text);
        //新用户开关
        ll_xinyonghu = getViewById(R.id.ll_xinyonghu);
        img_xinyonghu = getViewById(R.id.img_xinyonghu);
        //抽奖View
        ll_choujiangView = getViewById(R.id.ll_choujiangView);
        tv_toastText = getViewById(R.id.tv_toastText);
        tv_toastText2 = getViewById(R.id.tv_toastText2);

        rl_baoxiang1 = getViewById(R.id.rl_baoxiang1);
        rl_baoxiang2 = getViewById(R.id.rl_baoxiang2);
        rl_baoxiang3 = getViewById(R.id.rl_baoxiang3);

        img_icon1 = getViewById(R.id.img_icon1);
        img_icon2 = getViewById(R.id.img_icon2);
        img_icon3 = getViewById(R.id.img_icon3);

        //黄色标布
        ll_textView1 = getViewById(R.id.ll_textView1);
        ll_textView2 = getViewById(R.id.ll_textView2);
        ll_textView3 = getViewById(R.id.ll_textView3);

        //宝箱加载时中间的文字
        tv_baoxiang1 = getViewById(R.id.tv_baoxiang1);
        tv_baoxiang2 = getViewById(R.id.tv_baoxiang2);
        tv_baoxiang3 = getViewById(R.id.tv_baoxiang3);

        tv_money1 = getViewById(R.id.tv_money1);
        tv_money2 = getViewById(R.id.tv_money2);
        tv_money3 = getViewById(R.id.tv_money3);

        tv_unit1 = getViewById(R.id.tv_unit1);
        tv_unit2 = getViewById(R.id.tv_unit2);
        tv_unit3 = getViewById(R.id.tv_unit3);

        //关闭按钮
        img_cancel = getViewById(R.id.img_cancel);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishBean bean) {
        // Types 0 to 9 are passed to setButBg; 0, 1 and 2 select a page, and larger values in that
        // range highlight no tab but are still passed to setCurrentItem.
        if (bean.getType() < 10) {
            setButBg(bean.getType());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

        //第一次打开软件显示隐私政策协议
        boolean privacyAgreementState = SPUtils.instance().getBooleanKey("privacyAgreementState", false);
        if (!privacyAgreementState) {

            PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(MainActivity.this, R.style.Dialog, new PrivacyAgreementDialog.OnDialogClick() {
                @Override
                public void onSubmitClick() {
                    //保存状态
                    SPUtils.instance().setBooleanKey("privacyAgreementState", true);
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
            privacyAgreementDialog.show();
        }

        // Swiping is disabled, so pages change only through setButBg, which keeps the tab
        // highlight in step with the visible page.
        vp_home_MainActivity.setScanScroll(false);
        // A limit of 4 covers more than the three pages, so every fragment stays alive once it has
        // been created.
        vp_home_MainActivity.setOffscreenPageLimit(4);
        vp_home_MainActivity.setCurrentItem(0, false);
        // The array is built only when null, so a later initData call reuses the same fragment
        // instances.
        if (fragments == null) {
            fragments = new Fragment[]{new MiBoxFragment(), new MsgFragment(), new MyFragment()};
        }

        // Wake-up data is read from the launch intent here and from each later intent in
        // onNewIntent.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        //上报数据
        OpenInstall.reportRegister();
        OpenInstall.reportEffectPoint("effect_test", 1L);
        // The channel and bound data from the install callback are saved to SPUtils under
        // "channelCode" and "bindData", where other code can read them.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道参数
                String channelCode = appData.getChannel();
                SPUtils.instance().setStringKey("channelCode", channelCode);
                //获取绑定数据
                String bindData = appData.getData();
                SPUtils.instance().setStringKey("bindData", bindData);
            }
        }, 5);

        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp_home_MainActivity.setAdapter(pagerAdapter);
        // task() and setButBg(0) run after the adapter is set, because setButBg ends with
        // setCurrentItem, which needs the pages to be present.
        task();
        setButBg(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * 每次被拉起的时候重新绑定唤醒监听
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + data.toString());
            //获取渠道数据
            String channelCode = data.getChannel();
            //获取绑定数据
            String bindData = data.getData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared when the activity is destroyed, so the adapter is not held after
        // this point.
        wakeUpAdapter = null;
    }

    @Override
    protected void initListener() {
        ll_mi_he_view.setOnClickListener(this);
        ll_home_view.setOnClickListener(this);
        ll_jy_view.setOnClickListener(this);
        ll_lq_view.setOnClickListener(this);
        ll_my_view.setOnClickListener(this);
        img_xinyonghu.setOnClickListener(this);

        rl_baoxiang1.setOnClickListener(this);
        rl_baoxiang2.setOnClickListener(this);
        rl_baoxiang3.setOnClickListener(this);

        img_cancel.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View v) {
        // Tabs map to pages as follows: box to 0, lq to 1, profile to 2. The hidden home and jy
        // tabs also map to 1 and 2.
        switch (v.getId()) {
            case R.id.ll_mi_he_view:
                setButBg(0);
                break;
            case R.id.ll_home_view:
                setButBg(1);
                break;
            case R.id.ll_jy_view:
            case R.id.ll_my_view:
                setButBg(2);
                break;
            case R.id.ll_lq_view:
                setButBg(1);
                break;
            // Dismisses the new-user panel and moves straight on to choosing a draw.
            case R.id.img_xinyonghu:
                ll_xinyonghu.setVisibility(View.GONE);
                showCJ();
                break;
            // The three box cases differ only in which box's views they change. Each shows the
            // prize stored by the last draw response. For example, with prizeType 1, number "5"
            // and integral "10", the banner reads "5元现金+10积分" and the box shows 5 with the unit 元.
            case R.id.rl_baoxiang1://宝箱显示
                // Only the first box clicked in a draw is revealed; the flag stays false until
                // successMineLottery2Info resets it.
                if (baoxiangClickState) {
                    tv_toastText.setText("恭喜您抽到");
                    tv_toastText2.setTextSize(18);
                    tv_toastText2.setTextColor(getResources().getColor(R.color.color_FFE040));
                    img_icon1.setImageResource(R.mipmap.choujiang_show);
                    ll_textView1.setVisibility(View.VISIBLE);
                    tv_money1.setVisibility(View.VISIBLE);
                    if (prizeType == 1) {
                        tv_toastText2.setText(number + "元现金+" + integral + "积分");
                        tv_baoxiang1.setText(number + "");
                        tv_unit1.setText("元");
                        tv_money1.setText(number + "元现金");
                    } else {
                        // Any prizeType other than 1 is shown as points, both in the banner and in
                        // the box.
                        tv_toastText2.setText(number + "积分+" + integral + "积分");
                        tv_baoxiang1.setText(number + "");
                        tv_unit1.setText("积分");
                        tv_money1.setText(number + "积分");
                    }

                    baoxiangClickState = false;
                }
                break;
            case R.id.rl_baoxiang2://宝箱显示
                if (baoxiangClickState) {
                    tv_toastText.setText("恭喜您抽到");
                    tv_toastText2.setTextSize(18);
                    tv_toastText2.setTextColor(getResources().getColor(R.color.color_FFE040));
                    img_icon2.setImageResource(R.mipmap.choujiang_show);
                    ll_textView2.setVisibility(View.VISIBLE);
                    tv_money2.setVisibility(View.VISIBLE);
                    if (prizeType == 1) {
                        tv_toastText2.setText(number + "元现金+" + integral + "积分");
                        tv_baoxiang2.setText(number + "");
                        tv_unit2.setText("元");
                        tv_money2.setText(number + "元现金");
                    } else {
                        tv_toastText2.setText(number + "积分+" + integral + "积分");
                        tv_baoxiang2.setText(number + "");
                        tv_unit2.setText("积分");
                        tv_money2.setText(number + "积分");
                    }

                    baoxiangClickState = false;
                }
                break;
            case R.id.rl_baoxiang3://宝箱显示
                if (baoxiangClickState) {
                    tv_toastText.setText("恭喜您抽到");
                    tv_toastText2.setTextSize(18);
                    tv_toastText2.setTextColor(getResources().getColor(R.color.color_FFE040));
                    img_icon3.setImageResource(R.mipmap.choujiang_show);
                    ll_textView3.setVisibility(View.VISIBLE);
                    tv_money3.setVisibility(View.VISIBLE);
                    if (prizeType == 1) {
                        tv_toastText2.setText(number + "元现金+" + integral + "积分");
                        tv_baoxiang3.setText(number + "");
                        tv_unit3.setText("元");
                        tv_money3.setText(number + "元现金");
                    } else {
                        tv_toastText2.setText(number + "积分+" + integral + "积分");
                        tv_baoxiang3.setText(number + "");
                        tv_unit3.setText("积分");
                        tv_money3.setText(number + "积分");
                    }

                    baoxiangClickState = false;
                }
                break;
            // Closing the overlay does not simply hide it. It fetches the lottery info again, and
            // successMineLotteryInfo then calls showCJ, which either starts the next draw or hides
            // the overlay once no draws are left.
            case R.id.img_cancel:
                ll_progress_loading.setVisibility(View.VISIBLE);
                mineLotteryInfoModel.request();
                break;
        }
    }

    /**
     * Every tab is first reset to its default icon and colour, and then only the tab for the given
     * index is highlighted. As a result, at most one tab is marked at a time, and an index outside
     * 0 to 2 leaves all of them unmarked.
     */
    public void setButBg(int index) {
        img_mi_he_icon.setImageResource(R.drawable.ic_mystery_box_default);
        tv_mi_he_text.setTextColor(this.getResources().getColor(R.color.color_333333));
        img_home_icon.setImageResource(R.drawable.ic_store_default);
        tv_home_text.setTextColor(this.getResources().getColor(R.color.color_999999));
        img_lq_icon.setImageResource(R.drawable.ic_msg_default);
        tv_jy_text.setTextColor(this.getResources().getColor(R.color.color_999999));
        img_jy_icon.setImageResource(R.mipmap.group);
        tv_lq_text.setTextColor(this.getResources().getColor(R.color.color_999999));
        img_my_icon.setImageResource(R.drawable.ic_mine_default);
        tv_my_text.setTextColor(this.getResources().getColor(R.color.color_999999));
        switch (index) {
            case 0:
                img_mi_he_icon.setImageResource(R.drawable.ic_mystery_box_select);
                tv_mi_he_text.setTextColor(this.getResources().getColor(R.color.color_333333));
                break;
            case 1:
                img_lq_icon.setImageResource(R.drawable.ic_msg_select);
                tv_lq_text.setTextColor(this.getResources().getColor(R.color.color_333333));
                break;
            case 2:
                img_my_icon.setImageResource(R.drawable.ic_mine_select);
                tv_my_text.setTextColor(this.getResources().getColor(R.color.color_333333));
                break;
        }
        // The page switch is applied even when the index matched no tab, and it happens without
        // animation.
        vp_home_MainActivity.setCurrentItem(index, false);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced, so back never just pops this activity;
        // SystemUtils.exit decides what happens.
        SystemUtils.exit(this);
    }

    /**
     * 任务
     */
    private void task() {
        if (refuelModel == null) {
            refuelModel = new RefuelModel(this);
        }
        if (versionModel == null) {
            versionModel = new VersionModel(this);
        }

        //查询抽奖信息
        if (mineLotteryInfoModel == null) {
            mineLotteryInfoModel = new MineLotteryInfoModel(this);
        }

        if (shippingAddressListModel == null) {
            shippingAddressListModel = new ShippingAddressListModel(this);
        }

        // These requests have no ordering between them; each result arrives through its own
        // InfoHint callback on this activity.
        versionModel.VersionModel();
        refuelModel.request("8", "3");
        mineLotteryInfoModel.request();
        shippingAddressListModel.request();
    }

    @Override
    public void successInfo(RefuelBean bean, int code, String msg) {
        if (code == 200) {
            refuelUrl = bean.getData().getRedirectUrl();
        }
    }

    @Override
    public void successListInfo(ShippingAddressBean bean, int code, String msg, String timeStamp) {

        // Saves the first address whose isDefault is "1" and stops there. If no address is marked
        // as default, or the list is empty, nothing is written and any earlier saved value stays.
        if (code == 200 && bean.getData().size() > 0) {

            for (ShippingAddressBean.AddressBean addressBean : bean.getData()) {
                if (addressBean.getIsDefault().equals("1")) {
                    SPUtils.instance().saveObject("SP_ADDRES_BEAN", addressBean);
                    break;
                }
            }

        }


    }

    @Override
    public void versionSuccessInfo(VersionBean bean, int code, String msg) {

        // An update starts only when the server version is higher than the installed package code.
        // For example, with a local code of 12 and a server version of 13, the URL and the force
        // flag are stored and versionIteration is called; with a server version of 12, nothing
        // happens.
        if (code == 200 && bean != null) {
            //对比版本号
            if (bean.getData().getDownloadUrl() != null) {
                try {
                    VersionUtils versionUtils = new VersionUtils();
                    String localVerCode = String.valueOf(VersionUtils.packageCode(this));
                    if (Integer.valueOf(localVerCode) < bean.getData().getVersion()) {
                        apkUrl = bean.getData().getDownloadUrl();
                        isUpdate = bean.getData().getIsForceUpdate();
                        versionUtils.versionIteration(this, bean);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void failedInfo(String msg) {

    }

    @Override
    public void failedListInfo(String msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Which action runs depends only on requestCode: 1000 starts the download from apkUrl,
        // 2000 installs the package, and any other code is ignored.
        if (requestCode == 1000) {
            VersionUtils.task(apkUrl);
        } else if (requestCode == 2000) {
            VersionUtils.installApk();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏

        }
    }

    @Override
    public void successMineLotteryInfo(MineLotteryInfoBean bean, int code, String msg, String timestamp) {
        // The loading indicator is hidden on both the success and the failure path, so it never
        // stays up after a reply.
        ll_progress_loading.setVisibility(View.GONE);
        if (bean != null) {
            this.bean = bean;
            //开关状态
            if (bean.getData().getIsNewUser() == 1 && isShowXYH) {//是新用户
                //新用户
                ll_xinyonghu.setVisibility(View.VISIBLE);
                isShowXYH = false;
            } else {//不是新用户
                ll_xinyonghu.setVisibility(View.GONE);
                showCJ();
            }
        }
    }

    /**
     * Chooses which draw to request. A new-user entry with a count above 0 comes first; otherwise
     * an old-user entry with a count above 0 is used. For example, with a new-user count of 0 and
     * an old-user count of 2, the old-user id is requested.
     */
    private void showCJ() {
        if (bean == null) {
            return;
        }
        if (mineLotteryModel == null) {
            // Created on first use here, because task() creates only the info model and not the
            // draw model.
            mineLotteryModel = new MineLotteryModel(this);
        }
        // The overlay is hidden whenever no entry with a count above 0 is left to draw.
        if (bean.getData().getNewUser() != null) {
            if (bean.getData().getNewUser().getCount() > 0) {//显示新用户抽奖
                mineLotteryModel.request(bean.getData().getNewUser().getId());
            } else {
                if (bean.getData().getOldUser() != null) {
                    if (bean.getData().getOldUser().getCount() > 0) {//显示老用户
                        mineLotteryModel.request(bean.getData().getOldUser().getId());
                    } else {
                        ll_choujiangView.setVisibility(View.GONE);
                    }
                } else {
                    ll_choujiangView.setVisibility(View.GONE);
                }
            }
        } else {
            if (bean.getData().getOldUser() != null) {
                if (bean.getData().getOldUser().getCount() > 0) {//显示老用户
                    mineLotteryModel.request(bean.getData().getOldUser().getId());
                } else {
                    ll_choujiangView.setVisibility(View.GONE);
                }
            } else {
                ll_choujiangView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failedMineLotteryInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successMineLottery2Info(MineLotteryBean bean, int code, String msg, String timestamp) {
        // On any code other than 200, only the loading indicator is hidden and the overlay keeps
        // its previous state.
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            ll_choujiangView.setVisibility(View.VISIBLE);
            // 1=现金，其他=积分
            prizeType = bean.getData().getPrizeType();
            //中奖金额
            number = bean.getData().getNumber() + "";
            //积分
            integral = bean.getData().getIntegral() + "";

            tv_toastText.setText("恭喜您完成首单任务");
            tv_toastText2.setText("您可点击下方宝箱，抽取礼品");
            tv_toastText2.setTextColor(getResources().getColor(R.color.color_ffffff));

            // All three boxes are reset to the closed image with their labels hidden, so the boxes
            // revealed in the previous draw do not carry over.
            img_icon1.setImageResource(R.mipmap.choujiang);
            ll_textView1.setVisibility(View.GONE);
            tv_money1.setVisibility(View.GONE);
            img_icon2.setImageResource(R.mipmap.choujiang);
            ll_textView2.setVisibility(View.GONE);
            tv_money2.setVisibility(View.GONE);
            img_icon3.setImageResource(R.mipmap.choujiang);
            ll_textView3.setVisibility(View.GONE);
            tv_money3.setVisibility(View.GONE);

            // Box clicks are allowed again only after a new prize has been stored, so a click can
            // never reveal stale prize values from an earlier draw.
            baoxiangClickState = true;
        }
    }

    @Override
    public void failedMineLottery2Info(String msg) {
        // A failed draw request leaves the overlay and the box state as they were.
        ll_progress_loading.setVisibility(View.GONE);
    }
}
