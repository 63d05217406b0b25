/*
 * Shows a launch animation, then leaves for the main screen by whichever path fires first: a timed
 * jump, the end of a splash ad, or a failure. initData starts the ad-config request and, when the
 * phone-state permission is held, schedules a 2-second jump. The config callback picks the ad
 * platform at index 0 of the returned list. Each ad's failure callback calls nextPlatform, which
 * tries the next index, tracked in location. Every exit goes through openMain, whose isFinishing
 * check lets these paths overlap.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fm.openinstall.OpenInstall;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.https.JsonUtils;
import com.melnerio.jxsh.model.ADConfigGetAllModel;
import com.melnerio.jxsh.util.AdvertisingUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.xlx.speech.voicereadsdk.senduobus.Subscribe;

@Subscribe
public class StartPageActivity extends BaseActivity implements ADConfigGetAllModel.InfoHint{

    /**
     * Holds whichever ad view is on screen; each platform's success clears it before adding its
     * view, and onRequestPermissionsResult reads its child count to tell whether an ad is already
     * showing.
     */
    private ViewGroup container;
    /**
     * Countdown label, made visible only when a CSJ ad view is added and updated on each
     * MyCountDownTimer tick.
     */
    private TextView time_number;

    /**
     * Set only by setYLH; onRestart uses it to fetch and show the ad in container again when the
     * activity comes back.
     */
    private SplashAD splashAD;
    /**
     * Config from the last successful request; nextPlatform reads its platform list, which works
     * because it is stored before any ad loader is started.
     */
    private ConfigGetAllBean bean;

    private ADConfigGetAllModel aDConfigGetAllModel;

    /**
     * Drives the self-made countdown for the CSJ ad, whose SDK countdown is turned off; the finish
     * opens the main screen.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 3400 ms left shows "3s".
            time_number.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            openMain();
        }
    }
    /**
     * Screen size in pixels, read in initData and passed to the CSJ loader.
     */
    private int width, height;
    private MyCountDownTimer mMyCountDownTimer = null;
    /**
     * Total countdown in ms; initData resets it to 5000 before building the timer, so changing it
     * afterwards does not alter mMyCountDownTimer.
     */
    private int timeLength = 5000;

    private ImageView img_bg;
    @Override
    protected void initView() {
        container = getViewById(R.id.view_group);
        time_number = getViewById(R.id.time_number);
        img_bg = getViewById(R.id.img_bg);
    }

    @Override
    protected void initData() {
        timeLength = 5000;
        // Loads the launch drawable as an animated GIF, falling back to the same drawable on error
        // and caching it on disk.
        Glide.with(this).asGif().load(R.drawable.launch_page).error(R.drawable.launch_page)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(img_bg);

        final WindowManager wm = getWindowManager();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        // Built once with 5000 ms and 1 s ticks; only the CSJ success path starts it.
        mMyCountDownTimer = new MyCountDownTimer(timeLength, 1000);

        OpenInstall.init(this);
        // The config request starts before the permission check, so an ad may load while the
        // permission dialog is still up.
        task();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_PHONE_STATE
            };
            // If any listed permission is missing, the whole array is requested under code 101 and
            // initData returns without scheduling the 2-second jump; onRequestPermissionsResult
            // takes over from there.
            for (String permission : PERMISSIONS_STORAGE) {
                //检测是否有权限
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    requestPermissions(PERMISSIONS_STORAGE, 101);
                    return;
                }
            }
            // Permission held: the main screen opens after 2 s even if an ad is still showing,
            // unless another path already opened it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMain();
                }
            }, 2000);
        } else {
            // Below API 23 permissions are granted at install, so the same 2-second jump runs
            // without a check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMain();
                }
            }, 2000);
        }
    }

    @Override
    protected void initListener() {
        container.setOnClickListener(this);
    }

    /**
     * True only after the YLH callback reports success; each set* method resets it to false before
     * loading, so taps on the container are ignored while an ad loads.
     */
    private boolean clickState = false;

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.view_group:
                if (clickState) {
                    //用户点击进入应用
                    openMain();
                }
                break;
        }
    }

    /**
     * Opens the main screen and leaves the splash, once: the 2-second jump and the ad's end may
     * both come here.
     */
    private void openMain() {
        if (!isFinishing()) {
            JumpActivityUtils.openMainActivity(this);
            finish();
        }
    }

    /**
     * Creates the config model once and reuses it; the result arrives in successADConfigGetAllInfo
     * or failedADConfigGetAllInfo.
     */
    private void task() {
        if (aDConfigGetAllModel == null) {
            aDConfigGetAllModel = new ADConfigGetAllModel(this);
        }
        aDConfigGetAllModel.request();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_page_layout;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (splashAD != null) {
            splashAD.fetchAndShowIn(container);
        }
    }

    // 当前尝试到的广告平台下标
    private int location = 0;

    /**
     * Loads a CSJ splash sized to the screen; on success the ad view replaces the container's
     * content and the local timer counts down timeLength, and on failure the next platform is
     * tried.
     */
    private void setCSJ(){
        clickState = false;
        AdvertisingUtil.initCSJ(this, width, height, timeLength, new AdvertisingUtil.OnCSJClickListner() {
            @Override
            public void onSucceed(TTSplashAd ad) {
                View view = ad.getSplashView();
                if (view != null && container != null && !isFinishing()) {
                    container.removeAllViews();
                    //把开屏View(SplashView)添加到容器中
                    container.addView(view);
                    //设置不开启开屏广告倒计时功能以及不显示跳过按钮，倒计时由自己实现
                    ad.setNotAllowSdkCountdown();
                    time_number.setVisibility(View.VISIBLE);
                }
                // Starts even when the view could not be added or the activity is finishing, so
                // onFinish still reaches openMain after 5 s.
                mMyCountDownTimer.start();
            }

            @Override
            public void onFailing(String msg) {
                nextPlatform();
            }
        });
    }

    /**
     * The KS ad ends the splash itself: onAdShowEnd opens the main screen and onAdShowError moves
     * on, while clicks, skips and download dialogs have empty handlers.
     */
    private void setKS() {
        clickState = false;
        AdvertisingUtil.initKS(new AdvertisingUtil.OnKSClickListner() {
            @Override
            public void onSucceed(KsSplashScreenAd splashScreenAd) {
                View view = splashScreenAd.getView(StartPageActivity.this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShowStart() {
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        nextPlatform();
                    }

                    @Override
                    public void onAdShowEnd() {
                        openMain();
                    }

                    @Override
                    public void onSkippedAd() {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }
                });
                if (!isFinishing()) {
                    container.removeAllViews();
                    // MATCH_PARENT makes the ad fill the container.
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    container.addView(view);
                }
            }

            @Override
            public void onFailing(String msg) {
                // Same fallback as for CSJ: a KS load failure moves on to the platform at index location.
                nextPlatform();
            }
        });
    }

    /**
     * initGGT shows the ad in container; its success marks the container clickable and opens the
     * main screen at once, and its failure tries the next platform.
     */
    private void setYLH() {
        clickState = false;
        splashAD = AdvertisingUtil.initGGT(this, container, new AdvertisingUtil.OnGGTClickListner() {
            @Override
            public void onSucceed() {
                clickState = true;
                openMain();
            }

            @Override
            public void onFailing(String msg) {
                nextPlatform();
            }
        });
    }

    /**
     * Finds the entry at index location, bumps location and starts that platform, so each failure
     * advances one step. Example with codes [adnetqq, kuaishou]: the config callback starts YLH
     * and sets location to 1; a YLH failure finds index 1, sets location to 2 and starts KS; a KS
     * failure finds no index 2 and starts nothing. An unrecognised code at that index also starts
     * nothing.
     */
    private void nextPlatform() {
        for (int i = 0; i < bean.getData().getAdPlatforms().size(); i++) {
            if(i == location){
                switch (bean.getData().getAdPlatforms().get(i).getPlatformCode()) {
                    case "adnetqq":
                        //ylh
                        location++;
                        setYLH();
                        return;
                    case "csjplatform":
                        //穿山甲
                        location++;
                        setCSJ();
                        return;
                    case "kuaishou":
                        //快手
                        location++;
                        setKS();
                        return;
                }
            }
        }
    }

    @Override
    public void successADConfigGetAllInfo(ConfigGetAllBean bean, int code, String message, String code1) {
        // When bean is non-null its getData() is taken to be non-null as well.
        this.bean = bean;
        if (bean != null) {
            if (bean.getData().getAdPlatforms() != null && bean.getData().getAdPlatforms().size() > 0) {
                // Caches the platform list as JSON under the key "configGetAll" in SPUtils.
                SPUtils.instance().setStringKey("configGetAll", JsonUtils.getInstance().getDataJson(bean.getData().getAdPlatforms()));
                // Only index location (0 on the first response) is started; location becomes 1 so
                // the first failure tries the second entry, and the outer break ends the scan. An
                // unknown code leaves location at 0 and starts no ad.
                for (int i = 0; i < bean.getData().getAdPlatforms().size(); i++) {
                    if(i == location){
                        switch (bean.getData().getAdPlatforms().get(i).getPlatformCode()) {
                            case "adnetqq":
                                //ylh
                                location = 1;
                                setYLH();
                                break;
                            case "csjplatform":
                                //穿山甲
                                location = 1;
                                setCSJ();
                                break;
                            case "kuaishou":
                                //快手
                                location = 1;
                                setKS();
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void failedADConfigGetAllInfo(String msg) {
        // Without a config there is no ad to try, so the main screen opens at once.
        openMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The else branch covers both a denial and any other request code.
        if (requestCode == 101 && AdvertisingUtil.hasAllPermissionsGranted(grantResults)) {
            // An ad on show stays, and its end opens the main screen. Otherwise a GDT splash of the
            // grant's own; without fill the main screen opens after 2 s, as with the permission held.
            if (container.getChildCount() == 0) {
                AdvertisingUtil.fetchSplashAD(this, container, "YOUR_SPLASH_POS_ID", 0, new AdvertisingUtil.OnGGTClickListner() {
                    @Override
                    public void onSucceed() {
                        openMain();
                    }

                    @Override
                    public void onFailing(String msg) {
                        new Handler().postDelayed(() -> openMain(), 2000);
                    }
                });
            }
        } else {
            //如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "\u5e94\u7528\u7f3a\u5c11\u5fc5\u8981\u7684\u6743\u9650\uff01\u8bf7\u70b9\u51fb\"\u6743\u9650\"\uff0c\u6253\u5f00\u6240\u9700\u8981\u7684\u6743\u9650\u3002", Toast.LENGTH_LONG).show();
            // Opens this app's system details page so the user can grant the permission, then
            // finishes the splash without opening the main screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events return true, so they are consumed here and not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
