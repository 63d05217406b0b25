/*
 * Holds the SDK's global state in static fields and gives a host app its entry points. init sets
 * up crash capture, the event bus, the X5 web core and the main-thread handlers, restores cached
 * settings, then sends the account check, channel-settings and ad-config requests. Each request is
 * sent only when appKey and mUserId are both non-empty. Its callback reads the JSON "data" object
 * and writes the results into static fields and preferences, and those preferences are what the
 * next init restores. Results for listeners are posted through mMainHandler; the remaining methods
 * open the news, search, withdraw and feedback screens.
 */
package com.talbenia.kankanzhuan.manager.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.aggregate.search.searchlibrary.AggregateSearchActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.constants.MobiusConstants;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;
import com.talbenia.kankanzhuan.mvp.controller.CallBackUserTaskInfoListener;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.talbenia.kankanzhuan.mvp.ui.feedback.FeedbackQuestionActivity;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsActivity;
import com.talbenia.kankanzhuan.mvp.ui.withdraw.WithdrawActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.HttpResponse;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.crash.CrashHandlerUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.talbenia.kankanzhuan.tools.preference.PreferenceUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.QbSdk;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Almost all state is static; an instance only owns the banner cache, the last search intent and
 * mainHandler.
 */
public class KanNewsSDK {
    public static final String SDK_VERSION = "5.3.74";
    public static final String TAG = "KanNewsSDK";
    /**
     * Set by init; every method that reads resources or preferences depends on it.
     */
    public static Application app;
    public static KanNewsSDK mInstance;
    /**
     * Empty means no account; getAppKey and getUserId refill an empty field from preferences.
     */
    public static String appKey, mUserId;
    public static int newUserFlag;
    /**
     * Coins per displayed unit; 0 means getCoin shows the raw coin count.
     */
    public static int ratio;//比例
    public static String unit;//金币名称
    public static int tradeCashSwitch;//提现开关
    public static String cid;
    /**
     * This initializer reads app, so init must run before getInstance first creates the instance,
     * or it throws NullPointerException.
     */
    public Handler mainHandler = new Handler(app.getMainLooper());

    /**
     * Shared by the static request methods; the three-argument login sets it and logout clears it.
     */
    public static LoginCallListener listener;

    /**
     * Static so that callbacks inside static methods can post results to the main thread.
     */
    public static Handler mMainHandler;

    public Intent intent;
    /**
     * Filled from the first type-4 banner so that later searches skip the banner request.
     */
    public String bannerKey, bannerPkg;
    public static Context appContext;

    public static void init(Application application) {
        app = application;
        /**拿application的上下环境**/
        appContext = application.getApplicationContext();
        // 初始化奔溃捕获
        CrashHandlerUtils.getInstance().init(application);
        // 初始化通信 LiveEventBus
        LiveEventBus.config().lifecycleObserverAlwaysActive(true).autoClear(true);
        // These settings go to QbSdk before initX5Environment starts the core.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Both callbacks are empty, so the X5 init result is not used.
        QbSdk.PreInitCallback precb=new QbSdk.PreInitCallback(){
              @Override
           public void onViewInitFinished(boolean arg0) {
                  // x5內核初始化完成的回调
            }

      @Override
           public void onCoreInitFinished() {
         }
        };
        QbSdk.initX5Environment(app,precb);

        // Must exist before checkApp and the other requests below, because their callbacks post
        // through it.
        mMainHandler = new Handler(app.getMainLooper());

        // Restores values saved by a previous getChannel; ratio falls back to 0 and unit to "金币"
        // when nothing was saved.
        ratio = PreferenceUtil.getDataInt(app.getString(R.string.str_preference_ratio), 0);
        unit = PreferenceUtil.getDataStr(app.getString(R.string.str_preference_unit),"金币");
        tradeCashSwitch = PreferenceUtil.getDataInt(app.getString(R.string.str_tradeCashSwitch));


        // Reloads from preferences, which hold only the key and id of an account that checkApp
        // accepted.
        appKey = getAppKey();
        mUserId = getUserId();
        BuriedPointManagr.isMobileSpExist(application);
        checkApp();
        getChannel();
        // The three requests are sent one after another, and none waits for another's result.
        getChannerlAdConf();
    }
    /**
     * Keeps whatever listener was set before; when either id is empty, both checkApp and
     * getChannel report -102 to it.
     */
    public void login(String appKey, String userId) {
        mUserId = userId;
        KanNewsSDK.appKey = appKey;
        checkApp();
        getChannel();

    }
    /**
     * getChannel is guarded here, so missing ids are reported only once, with -102 from checkApp.
     */
    public void login(String appKey, String userId, LoginCallListener callListener) {
        listener = callListener;
        mUserId = userId;
        KanNewsSDK.appKey = appKey;
        checkApp();
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userId)) getChannel();
    }
    /**
     * Clears credentials and the token in memory and in preferences; ratio, unit, cid and the
     * new-user flag stay as they are.
     */
    public void logout(){
        appKey = "";
        mUserId = "";
        bannerKey = "";
        bannerPkg = "";
        listener = null;
        PreferenceUtil.saveData(app.getString(R.string.str_preference_key), "");
        PreferenceUtil.saveData(app.getString(R.string.str_preference_id), "");
        PreferenceUtil.saveData(app.getString(R.string.str_preference_token), "");
    }
    /**
     * Reads the persisted flag, while getNewUserFlay reads the in-memory field that getChannel
     * sets.
     */
    public static boolean IsNewUserFlag() {
        int flag = PreferenceUtil.getDataInt(app.getString(R.string.str_sdk_guide_new_user_flag));
        return flag==1;
    }
    public static void setNewUserFlag(int newUserFlag) {
        PreferenceUtil.saveData(app.getString(R.string.str_sdk_guide_new_user_flag), newUserFlag);
        KanNewsSDK.newUserFlag = newUserFlag;
    }
    /**
     * With ratio 100, coin 1234 gives "12.34" and coin 1200 gives "12", since the pattern drops
     * trailing zeros; with ratio 0 it gives "1234".
     */
    public String getCoin(int coin){
      return ratio>0?new DecimalFormat("###.##").format(coin/(double) ratio):String.valueOf(coin);
    }
    public static boolean getNewUserFlay(){
        return newUserFlag==1?true:false;
    }
    /**
     * Creates the shared instance on first call and returns it after that.
     */
    public static KanNewsSDK getInstance() {
        if (mInstance == null) {
            mInstance = new KanNewsSDK();
        }
        return mInstance;
    }
    public String getToken() {
        return PreferenceUtil.getDataStr(app.getString(R.string.str_preference_token), "");
    }


    /**
     * Reads preferences only when the field is empty, so a value set by login wins over the saved
     * one.
     */
    public static synchronized String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = PreferenceUtil.getDataStr(app.getString(R.string.str_preference_key));
        }
        Log.d("KKZHUAN","getAppKey----"+appKey);
        return appKey;
    }
    public static synchronized String getUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = PreferenceUtil.getDataStr(app.getString(R.string.str_preference_id));
        }
        Log.d("KKZHUAN","getUserId----"+mUserId);
        return mUserId;
    }
    /**
     * 检查媒体
     */
    public static boolean checkApp() {
        // A one-element array lets the anonymous callback write the result, because a captured
        // local must be effectively final.
        boolean falg[] = {false};
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(mUserId)) {
            HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_check), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                @Override
                public void success(String body) {
                    // An empty body counts as failure and clears both ids, so later requests are
                    // skipped until login is called again.
                    if(TextUtils.isEmpty(body)){
                        //失败
                        mUserId = "";
                        appKey = "";
                        falg[0] = false;
                        if (listener != null) {
                            mMainHandler.post(() -> {
                                if (listener != null) listener.onFailed(-101,"请求返回数据为空，请重试");
                            });
                        }
                        return;
                    }
                    try {
                        // The "data" string is saved as the token, and only then are appKey and
                        // mUserId persisted.
                        JSONObject jsonObject =  JSON.parseObject(body);
                        if(jsonObject!=null&&jsonObject.containsKey("data")){
                            String data = jsonObject.getString("data");
                            PreferenceUtil.saveData(app.getString(R.string.str_preference_token), data);
                            PreferenceUtil.saveData(app.getString(R.string.str_preference_key), appKey);
                            PreferenceUtil.saveData(app.getString(R.string.str_preference_id), mUserId);
                            falg[0] = true;
                            if (listener != null) {
                                mMainHandler.post(() -> {
                                    // logout() may have dropped the listener before this runs on the main thread.
                                    if (listener != null) listener.onSuccess();
                                });
                            }
                        } else if (listener != null) {
                            // A body that parses but has no "data" key is reported as -100, and
                            // the ids are kept.
                            mMainHandler.post(() -> {
                                if (listener != null) listener.onFailed(-100,"请求返回数据异常，请重试");
                            });
                        }
                    }catch (Exception e){
                        falg[0] = false;
                        if (listener != null) {
                            mMainHandler.post(() -> {
                                if (listener != null) listener.onFailed(-100,"请求返回数据异常，请重试");
                            });
                        }
                    }

                }

                @Override
                public void failed(int code, String msg) {
                    // A transport failure clears both ids and passes the server's code and message
                    // to the listener.
                    mUserId = "";
                    appKey = "";
                    falg[0] = false;
                    if (listener != null) {
                        mMainHandler.post(() -> {
                            if (listener != null) listener.onFailed(code,msg);
                        });
                    }
                }
            });
        } else {
            // Here the listener is called directly on the caller's thread, not posted.
            falg[0] = false;
            if (listener != null) {
                listener.onFailed(-102,"appKey或userId为空");
            }
            return falg[0];
        }
        // Returns whatever falg[0] holds when sendHttp returns.
        return falg[0];
    }

    /**
     * Returns true when either value is missing after the getters' reload from preferences, and
     * false when both are present.
     */
    public static boolean CheckHasAccountMumber(){
        if(TextUtils.isEmpty(getUserId())){
            Log.d("KKZHUAN","用户为空---userid");
            return true;
        }else if(TextUtils.isEmpty(getAppKey())){
            Log.d("KKZHUAN","Appkey为空----key");
            return true;
        }
        Log.d("KKZHUAN","关键参数为空----不为空");
        return  false;
    }
    /**
     * 判断是否走相关功能
     */
    public static void getChannel() {

        // Sent whether or not checkApp has succeeded yet.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(mUserId)) {
            HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_getChannel), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                @Override
                public void success(String body) {
                    if(TextUtils.isEmpty(body)){
                        return;
                    }
                    try {
                        JSONObject jsonObject = JSON.parseObject(body);
                        if(jsonObject!=null&&jsonObject.containsKey("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            // 比例
                            ratio = data.getIntValue("ratio");
                            // kk平台返回的金币名称
                            unit =  data.getString("unit");
                            // 提现开关
                            tradeCashSwitch = data.getInteger("tradeCashSwitch");
                            //cid 平台测id
                            cid = data.getString("cid");
                            // 新人标识，1 为新人
                            newUserFlag = data.getInteger("newUserFlag");
                            // Persisted so that init can restore these values before any request
                            // completes.
                            PreferenceUtil.saveData(app.getString(R.string.str_sdk_guide_new_user_flag), newUserFlag);
                            PreferenceUtil.saveData(app.getString(R.string.str_channer_cid), cid);
                            PreferenceUtil.saveData(app.getString(R.string.str_tradeCashSwitch), tradeCashSwitch);
                            PreferenceUtil.saveData(app.getString(R.string.str_preference_ratio), ratio);
                            PreferenceUtil.saveData(app.getString(R.string.str_preference_unit), unit);
                        }
                    }catch (Exception e){}

                }
                @Override
                public void failed(int code, String msg) {

                }
            });
        } else {
            if (listener != null) {
                listener.onFailed(-102,"appKey或userId为空");
            }
        }
    }

    /**
     * 获取渠道广告配置
     */
    public static void getChannerlAdConf() {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(mUserId)) {
            JSONObject jsonDefault = HttpClient.getInstance().getJsonDefault();
            HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_getChannelAdConf), jsonDefault, new NetCallback() {
                @Override
                public void success(String body) {
                    if(TextUtils.isEmpty(body)){
                        return;
                    }
                    try {
                        JSONObject jsonObject =  JSON.parseObject(body);
                        if(jsonObject!=null&&jsonObject.containsKey("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            // MEDIA_ID is set even when "list" is missing, because the null check
                            // comes after it.
                            MobiusConstants.MEDIA_ID = data.getString("appid");

                            JSONArray jsonArray = data.getJSONArray("list");
                            if(jsonArray==null) return;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String cpm = object.getString("adCode");
                                Integer type = object.getInteger("type");
                                MobiusConstants.MConstants constants = new MobiusConstants.MConstants();
                                constants.setAdCode(cpm);
                                constants.setType(type);
                                // Entries are appended to the shared list, and this method does
                                // not clear it first.
                                MobiusConstants.getAdList().add(constants);
                                NewsLogUtils.log("mobius", "getChannerlAdConf："+ MobiusConstants.AdList.size() + "   " + MobiusConstants.getAdList().size() + "  "+constants.getAdCode()+"  "+ MobiusConstants.MEDIA_ID );

                            }
                        }
                    }catch (Exception e){}
                }
                @Override
                public void failed(int code, String msg) {

                }
            });
        } else {
            if (listener != null) {
                listener.onFailed(-102,"appKey或userId为空");
            }
        }
    }
    /**
     * Saves the credentials only to preferences; the static fields keep their values, and
     * getAppKey reloads only when its field is empty.
     */
    public boolean startKanNewActivity(Context context, String userId, String appkey, String url, boolean back, boolean share, boolean microVideo) {
       PreferenceUtil.saveData(app.getString(R.string.str_preference_key), appkey);
         PreferenceUtil.saveData(app.getString(R.string.str_preference_id), userId);
         return KanNewsActivity.start(context, userId, appkey, url, back, share, microVideo);
    }

    public void startSearchActivity(Context act) {

        // Uses the pair cached by an earlier banner request and makes no new request.
        if (!TextUtils.isEmpty(bannerKey) && !TextUtils.isEmpty(bannerPkg)) {
            startAggregateSearch(act, bannerKey, bannerPkg);
        } else {
            HttpClient.getInstance().sendHttp(act.getString(R.string.str_api_getBanners), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                @Override
                public void success(String body) {
                    if(TextUtils.isEmpty(body)){
                        return;
                    }
                    try {
                        // A plain substring check rejects bodies without "code" or "msg" before
                        // any parsing.
                        if (!body.contains("code")|| !body.contains("msg")) return;
                        HttpResponse response = JSON.parseObject(body, HttpResponse.class);
                        if (response == null) return;
                        // Only code 1 counts as success; any other code ends the call silently.
                        if (response.code != 1) return;

                        JSONObject jsonObject = JSON.parseObject(body);
                        if(jsonObject!=null&&jsonObject.containsKey("data")){
                            String data = jsonObject.getJSONArray("data").toJSONString();
                            List<BannerTaskList> list = JSONArray.parseArray(data, BannerTaskList.class);
                            // Posted so that the banners are handled and the activity is started
                            // on the main thread.
                            mainHandler.post(() -> {
                                handleBanners(list, act);
                            });
                        }
                    }catch (Exception e){}

                }

                // The first banner of type 4 wins and is cached for later calls; with no such
                // banner nothing is launched and the cache stays empty.
                private void handleBanners( List<BannerTaskList> bannerList, Context context) {
                    if (bannerList != null && bannerList.size() > 0) {
                        for (BannerTaskList bannerTaskList : bannerList) {
                            if (bannerTaskList.getType() == 4) {
                                bannerKey = bannerTaskList.getBannerKey();
                                bannerPkg = bannerTaskList.getBannerPkg();
                                startAggregateSearch(context, bannerKey, bannerPkg);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void failed(int code, String msg) {

                }
            });
        }

    }
    private void startAggregateSearch(Context act,String key,String pkg){
        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
        builder.appendQueryParameter("pid", key);
        builder.appendQueryParameter("uid", KanNewsSDK.getInstance().getUserId());
        Uri uri = builder.build();
        // The intent names the activity class and also limits itself to pkg with setPackage.
        intent = new Intent(act, AggregateSearchActivity.class);
        intent.setData(uri);
        intent.setPackage(pkg);
        act.startActivity(intent);
    }

    public void startWithDrawa(Context act) {
        WithdrawActivity.start(act);
    }
    public void startFeedbackQuestion(Context act) {
        FeedbackQuestionActivity.start(act);
    }

    /**
     * Goes through the getters, so it works after a restart using the saved credentials, without a
     * new login.
     */
    public void getUserTaskData(CallBackUserTaskInfoListener callListener) {
        if (!TextUtils.isEmpty(getAppKey()) && !TextUtils.isEmpty(getUserId())) {
            HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_userIdCoins), HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                @Override
                public void success(String body) {
                    // An empty body reaches the listener with neither success nor failure.
                    if(TextUtils.isEmpty(body)){
                        return;
                    }
                    if (callListener != null) {
                        try {
                            JSONObject jsonObject= JSON.parseObject(body);
                            if(jsonObject!=null&&jsonObject.containsKey("data")){
                                String data = jsonObject.getJSONObject("data").toJSONString();
                                UserTaskInfo userTaskInfo = JSON.parseObject(data, UserTaskInfo.class);
                                if(userTaskInfo!=null){
                                    mMainHandler.post(() -> {
                                        callListener.onSuccess(userTaskInfo);
                                    });
                                    return;
                                }
                            }
                            // Reached when "data" is missing or parses to null, and reported as
                            // -100.
                            mMainHandler.post(() -> {
                                callListener.onFailed(-100,"获取任务信息失败");
                            });
                        }catch (Exception e){
                            mMainHandler.post(() -> {
                                callListener.onFailed(-100,"获取任务信息失败");
                            });
                        }
                    }
                }

                @Override
                public void failed(int code, String msg) {
                    if (callListener != null) {
                        mMainHandler.post(() -> {
                            callListener.onFailed(code,msg);
                        });
                    }
                }
            });
        } else {
            // Called directly on the caller's thread, unlike the posted results above.
            if (callListener != null) {
                callListener.onFailed(-102,"appKey或userId为空");
            }
        }
    }
}
