/*
 * Hosts the SDK's main page: a header whose title, feedback button and withdraw button depend on
 * launch extras, a DailyNewsView and a BannerKanView registered on this activity's lifecycle, and
 * an ad container. Callers come in through the static start method. When CheckHasAccountMumber
 * returns false, start logs in first; it then fills the shared static intent with the launch
 * options and starts the activity. onCreate reads those extras back under the same keys, stores
 * the appkey as KanNewsSDK.cid, asks for the channel ad configuration when no ad entries exist
 * yet, and can request missing runtime permissions. Every onResume runs loadNativeAd, which reads
 * the ad list.
 */
package com.talbenia.kankanzhuan.mvp.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.constants.MobiusConstants;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.talbenia.kankanzhuan.widget.sdk.BannerKanView;
import com.talbenia.kankanzhuan.widget.sdk.DailyNewsView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class KanNewsActivity extends AppCompatActivity implements View.OnClickListener {
    public BannerKanView mBannerKanView;
    public ImageView TopBack;
    public DailyNewsView mDailyNewsView;
    public TextView VTopTitle;
    public TextView TopFeedback, TopWithDraw;
    public String userid, appkey, TopTitle;
    public boolean ShowFeedback, ShowWithdraw, DevelopmentPermissions;
    /**
     * Built when the class loads, so KanNewsSDK.app must already be set by then; the handler runs
     * its posts on the main thread.
     */
    public static Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    /**
     * A single intent object shared by every start call; each call resets its target class and
     * overwrites the same extra keys before starting.
     */
    public static Intent intent = new Intent();
    /**
     * Checked by loadNativeAd, which reads the first ad entry only while this is false.
     */
    public Boolean NxIsShow = false;
    public FrameLayout adContainer;

    /**
     * Permissions checked in onCreate when DevelopmentPermissions is on.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Collects the PERMISSIONS entries not yet granted; it belongs to each instance and starts
     * empty.
     */
    public List<String> permissionList = new ArrayList();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_main_activity_latout);
        // Asks the SDK for the channel ad configuration only when MobiusConstants holds no ad
        // entries yet.
        if (MobiusConstants.getAdList().size() == 0) {
            KanNewsSDK.getInstance().getChannerlAdConf();
        }

        // These keys must match the ones start puts into the intent; the boolean extras default to
        // false when missing.
        userid = getIntent().getStringExtra("userid");
        appkey = getIntent().getStringExtra("appkey");
        TopTitle = getIntent().getStringExtra("TopTitle");
        ShowFeedback = getIntent().getBooleanExtra("ShowFeedback", false);
        ShowWithdraw = getIntent().getBooleanExtra("ShowWithdraw", false);
        DevelopmentPermissions = getIntent().getBooleanExtra("DevelopmentPermissions", false);
        // Stores the appkey in the SDK's static cid field, which is shared across the whole
        // process.
        KanNewsSDK.cid = (appkey);
        TopBack = findViewById(R.id.sdk_main_top_back_pic);
        VTopTitle = findViewById(R.id.sdk_main_top_title);
        TopFeedback = findViewById(R.id.sdk_main_top_feedback);
        TopWithDraw = findViewById(R.id.sdk_main_top_withdraw);
        mDailyNewsView = findViewById(R.id.sdk_main_kankanView);
        // The news view gets this activity through setObserve, and it and the banner view are
        // added as lifecycle observers so that both receive this activity's lifecycle events.
        mDailyNewsView.setObserve(this);
        getLifecycle().addObserver(mDailyNewsView);
        mBannerKanView = findViewById(R.id.sdk_main_banner_view);
        getLifecycle().addObserver(mBannerKanView);
        adContainer = findViewById(R.id.sdk_main_banner_ad_view);
        TopBack.setOnClickListener(this::onClick);
        TopFeedback.setOnClickListener(this::onClick);
        TopWithDraw.setOnClickListener(this::onClick);
        // INVISIBLE rather than GONE keeps the space of a hidden button, so the header layout does
        // not shift.
        if (ShowFeedback) {
            TopFeedback.setVisibility(View.VISIBLE);
        } else {
            TopFeedback.setVisibility(View.INVISIBLE);
        }
        if (ShowWithdraw) {
            TopWithDraw.setVisibility(View.VISIBLE);
        } else {
            TopWithDraw.setVisibility(View.INVISIBLE);
        }
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(TopTitle)) {
            VTopTitle.setText(TopTitle);
        } else {
            VTopTitle.setVisibility(View.INVISIBLE);
        }
        LiveEventBus.get(TaskStatusEvent.class.getSimpleName(), TaskStatusEvent.class).observe(this, new Observer<TaskStatusEvent>() {
            @Override
            public void onChanged(TaskStatusEvent event) {
            }
        });

        // Request code 1 must match the check in onRequestPermissionsResult.
        int REQUEST_CODE_CONTACT = 1;
        // Runtime permission checks apply from API 23 on; below that, or with
        // DevelopmentPermissions off, the list stays empty and nothing is requested.
        if (Build.VERSION.SDK_INT >= 23 && DevelopmentPermissions) {
            //校验是否已具有所需权限
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);

                }
            }
        }
        // Requests only the missing permissions, all in one call; for example, if only storage is
        // missing, the array holds WRITE_EXTERNAL_STORAGE alone.
        if (!permissionList.isEmpty() && DevelopmentPermissions) {
            //如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_CONTACT);
        }
        //移除广告控件
        adContainer.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // The three header views share this handler, and the branches tell them apart by view id.
        if (v.getId() == R.id.sdk_main_top_back_pic) {
            finish();
        } else if (v.getId() == R.id.sdk_main_top_feedback) {
            KanNewsSDK.getInstance().startFeedbackQuestion(KanNewsActivity.this);
        } else if (v.getId() == R.id.sdk_main_top_withdraw) {
            KanNewsSDK.getInstance().startWithDrawa(KanNewsActivity.this);
        }
    }

    /*
     * 展示主页面
     *
     * @param context 上下文context
     * @param userid 用户ID
     * @param appkey 应用key
     * @param TopTitle 主页面标题
     * @param ShowFeedback 是否显示问题反馈按钮
     * @param ShowWithdraw 是否显示去提现按钮
     * @param DevelopmentPermissions 是否在主页面申请权限
     * @return 是否已启动主页面
     */
    public static boolean start(Context context,
                                String userid,
                                String appkey,
                                String TopTitle,
                                boolean ShowFeedback,
                                boolean ShowWithdraw,
                                boolean DevelopmentPermissions) {
        // A one-element array lets the anonymous callback write the flag, because captured locals
        // must be effectively final; start returns whatever the array holds at the moment login
        // returns.
        final boolean[] IsStart = {false};
        // When CheckHasAccountMumber returns false, the page opens only from login's onSuccess;
        // onFailed shows the code and message as a toast, so code 5 with message x reads [5]x.
        if (!KanNewsSDK.getInstance().CheckHasAccountMumber()) {
            Log.d("KKZHUAN", "userId不为空，AppKey不为空");
            KanNewsSDK.getInstance().login(appkey, userid, new LoginCallListener() {
                @Override
                public void onSuccess() {
                    intent.setClass(context, KanNewsActivity.class);
                    intent.putExtra("userid", userid);
                    intent.putExtra("appkey", appkey);
                    intent.putExtra("TopTitle", TopTitle);
                    intent.putExtra("ShowFeedback", ShowFeedback);
                    intent.putExtra("ShowWithdraw", ShowWithdraw);
                    intent.putExtra("DevelopmentPermissions", DevelopmentPermissions);
                    context.startActivity(intent);
                    IsStart[0] = true;
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    Toast.makeText(context, "[" + errorCode + "]" + msg, Toast.LENGTH_SHORT).show();
                    IsStart[0] = false;
                }
            });
        } else {
            // When an account is present, the flag is set first and the activity starts at once,
            // without a login.
            IsStart[0] = true;
            Log.d("KKZHUAN", "userId为空，appKey为空");
            intent.setClass(context, KanNewsActivity.class);
            intent.putExtra("userid", userid);
            intent.putExtra("appkey", appkey);
            intent.putExtra("TopTitle", TopTitle);
            intent.putExtra("ShowFeedback", ShowFeedback);
            intent.putExtra("ShowWithdraw", ShowWithdraw);
            intent.putExtra("DevelopmentPermissions", DevelopmentPermissions);
            context.startActivity(intent);
        }
        return IsStart[0];
    }


    /**
     * 获取屏幕的宽度
     */
    private float getScreenWidth() {
        // Point receives the size of the default display in pixels, and only its width x is
        // returned.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        //屏幕宽（像素，如：480px）
        return point.x;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreate.
        loadNativeAd();
        super.onResume();
    }

    private void loadNativeAd() {
        NewsLogUtils.log("mobius", "主页信息流广告====loadNativeAd：" + MobiusConstants.getAdList().size() + "  " + (!NxIsShow));
        // An ad code is read only when the list has entries and NxIsShow is false; the first entry
        // is cast to MobiusConstants.MConstants, so the list must hold that type.
        if (MobiusConstants.AdList.size() > 0 && !NxIsShow) {
            String adCode = ((MobiusConstants.MConstants) MobiusConstants.getAdList().get(0)).getAdCode();
            NewsLogUtils.log("mobius", "主页信息流广告--loadNativeAd：" + adCode);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code passed in onCreate.
        if (1 == requestCode) {
            NewsLogUtils.log("TAG", "权限申请通过");
        }
    }
}
