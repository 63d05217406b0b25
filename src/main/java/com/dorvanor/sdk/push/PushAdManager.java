/*
 * Runs a timed notification loop and an on-demand notification request, both driven by a
 * PushConfig parsed from server JSON, plus a one-off lock-screen ad fetch. init parses the config
 * and registers a screen-on receiver. In mode 1 it posts message 1 to a main-looper handler, and
 * handleMessage turns that into fetchNotify, whose HTTP callbacks post the next message, so the
 * loop keeps itself going. Mode 2 instead clears the queue and leaves fetching to requestPushAd,
 * which reports outcomes to a BDPushAdListener. Both paths share lastPushTime for a 10-second
 * throttle, and fetchPushConfig swaps in fresh config and reschedules when mode or interval
 * changes.
 */
package com.dorvanor.sdk.push;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.dorvanor.sdk.BDPushAdListener;
import com.dorvanor.sdk.log.PushLogUtil;
import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.debug.Logger;
import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.stat.ParamsBuilder;
import com.dorvanor.sdk.stat.StatReporter;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.net.RequestEncoder;
import com.dorvanor.sdk.net.ResponseParser;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.screen.ScreenAdManager;
import com.dorvanor.sdk.device.DeviceUtil;
import com.wgs.sdk.third.report.notify.NotifyUI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 锁屏推送核心类
 */

public class PushAdManager implements MessageHandler.MessageCallback {

    /**
     * Eagerly created singleton; the static receiver reaches the manager through getInstance,
     * since it holds no outer reference.
     */
    public static final PushAdManager instance = new PushAdManager();

    /**
     * Built on the main looper with this object as its callback, so queued work is handled on the
     * main thread; what == 1 is the only message code handleMessage acts on.
     */
    public final MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    /**
     * Zero until init runs, and fetchPushConfig treats zero as "never initialised" and skips its
     * refresh.
     */
    public long lastConfigTime = 0;
    /**
     * Start time of the last notification request, shared by the timed and listener paths so
     * neither can fire within 10 seconds of the other.
     */
    public long lastPushTime = 0;

    /**
     * Filled lazily; read it through getReporter rather than directly so it is never null.
     */
    public StatReporter statReporter;

    /**
     * Held weakly so the manager does not keep the context alive; read it only through context(),
     * which yields null once it is gone.
     */
    public WeakReference<Context> mContext;

    /**
     * Null until init or a config refresh parses successfully; a refresh replaces the whole
     * object.
     */
    public PushConfig pushConfig;

    /**
     * A single instance, so unregistering removes the same object that was registered.
     */
    public final BroadcastReceiver mScreenReceiver = new ScreenOnReceiver();

    public boolean receiverRegistered = false;

    /**
     * Overwritten by each requestPushAd call, so callbacks of a request still in flight go to the
     * most recent listener.
     */
    public BDPushAdListener pushListener;

    public static PushAdManager getInstance() {
        return instance;
    }

    public static class ScreenOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent leaves action null, which falls through without scheduling anything.
            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }

            PushLogUtil.debug("action = " + action);
            if (action != null && action.equals(Intent.ACTION_SCREEN_ON)) {

                PushLogUtil.debug("---getNotify---ACTION_SCREEN_ON");
                // Pending messages are not cleared here, so this can queue a second what-1 message
                // beside a periodic one; fetchNotify still re-checks mode, screen state and the
                // 10-second throttle before requesting.
                PushAdManager.getInstance().scheduleMinimalDelay();
            }
        }
    }

    /**
     * 初始化推送配置并开始调度
     */
    public void init(Context context, String pushConfigJson) {

        // Stamped before the JSON is validated, so even with empty or unparsable config the hourly
        // default in fetchPushConfig can later fetch a config.
        lastConfigTime = System.currentTimeMillis();

        mContext = new WeakReference<>(context);
        if (TextUtils.isEmpty(pushConfigJson)) {
            return;
        }
        // A null result leaves no receiver, schedule or ad fetch started.
        pushConfig = PushConfig.parse(pushConfigJson);
        if (pushConfig == null) {
            return;
        }

        getReporter().start();
        //注册广播
        registerScreenReceiver();
        // Treated as seconds: scheduleByMode multiplies by 1000, so 30 becomes a 30000 ms delay,
        // with no 10-second floor on this first post.
        long delay = pushConfig.getScreenDelay();
        scheduleByMode(delay);
        //设备支持且配置了锁屏广告位时拉取锁屏广告
        if (DeviceUtil.isSupported(context) && !TextUtils.isEmpty(pushConfig.getScreenAdId())) {
            // Requested once per init; nothing reschedules the lock-screen ad.
            fetchScreenAd();
        }
    }

    /**
     * The flag makes repeated init calls register only once; any registration exception is
     * swallowed.
     */
    private void registerScreenReceiver() {
        try {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.setPriority(Integer.MAX_VALUE);
                if (context() != null) {
                    context().registerReceiver(mScreenReceiver, filter);
                }
                receiverRegistered = true;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 注销亮屏广播
     */
    private void unregisterScreenReceiver() {
        // Exceptions from unregistering, such as the receiver not being registered on that
        // context, are swallowed; the flag is cleared only when no exception is thrown.
        try {

            if (receiverRegistered) {
                if (context() != null) {
                    context().unregisterReceiver(mScreenReceiver);
                }
                receiverRegistered = false;
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Any message other than what == 1 is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        //1: 定时拉取通知
        if (msg.what == 1) {

            fetchNotify();
        }
    }


    /**
     * Checks run in order: context, push id, mode 1, screen state, foreground when pushModel is 1,
     * throttle. Each early return skips rescheduling, so the loop stops until a screen-on event or
     * a config change posts message 1 again.
     */
    private void fetchNotify() {

        if (context() == null) {
            return;
        }

        if (pushConfig == null || TextUtils.isEmpty(pushConfig.getPushId())) {
            return;
        }
        //该定时推送功能是否打开
        if (pushConfig.getPushMode() != 1) {
            PushLogUtil.info("---getNotify---未开启APP定时推送功能");
            return;
        }
        //锁屏时不推送
        if (isLockedOrScreenOff(context())) {
            PushLogUtil.info("---getNotify---锁屏了");
            return;
        }
        PushLogUtil.info("---getNotify pushModel:" + pushConfig.getPushModel());
        //是否开启全局推送
        if (pushConfig.getPushModel() == 1) {
            // With pushModel 1, notifications are allowed only while this app's process is in the
            // foreground.
            PushLogUtil.info("---getNotify---不允许全局推送");
            //判断是否在app前台  只有在app前台才执行
            if (!isAppInForeground(context())) {
                PushLogUtil.info("---getNotify---APP后台---不能推");
                return;
            } else {
                PushLogUtil.info("---getNotify---APP前台---可以推");
            }
        }
        //对于定时推送，10秒内不允许重复调用本接口
        if (System.currentTimeMillis() - lastPushTime < 10 * 1000) {
            // Example: last request at 100000 ms, now 105000 ms, so 5000 < 10000 and the call is
            // dropped.
            DebugLog.log("10秒内不允许重复推送");
            return;
        }
        // Stamped before the request is sent, so the 10-second window counts from request start,
        // not from the response.
        lastPushTime = System.currentTimeMillis();
        //请求接口
        PushLogUtil.info("---getNotify---start");

        // Start event; the callbacks report the matching result codes for success, empty result
        // and failure.
        getReporter().report(context(), 3, 3, pushConfig.getPushId(), 1100);

        PushRequest pushRequest = new PushRequest.PushRequestBuilder().pushId(pushConfig.getPushId()).build();
        // Type 1 marks the timed request; the listener path sends type 2 to the same URL.
        pushRequest.setType(1);

        String params = RequestEncoder.encode(context(), pushRequest);
        String notifyUrl = Urls.notifyUrl();
        HttpClient.post(notifyUrl, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                getReporter().report(context(), 4, 3,
                        pushConfig.getPushId(), 1101);

                // A null parse result is treated as "no ad" and reported as such instead of
                // showing a notification.
                if (ResponseParser.parse(response) != null && context() != null) {
                    //取开发者配置的标题内容更新
                    String title = pushConfig.getTitle();
                    // Configured title and content take precedence; the defaults fill in only
                    // empty values.
                    String content = pushConfig.getContent();
                    if (TextUtils.isEmpty(title)) {
                        title = pushConfig.getDefaultTitle();
                    }

                    if (TextUtils.isEmpty(content)) {
                        content = pushConfig.getDefaultContent();
                    }
                    NotifyUI.show(context(), pushConfig.getPushId(), pushConfig.getIcon(), title, content, response);
                } else {
                    getReporter().report(context(), 4, 3, pushConfig.getPushId(), 1108);
                }

                //请求是否成功都调度
                scheduleInMinutes(pushConfig.getDelayMinutes());
            }

            @Override
            public void onError(int code, String msg) {
                PushLogUtil.info("---getNotify---" + code + "---" + msg);
                getReporter().report(context(), 4, 3,
                        pushConfig.getPushId(), 1102, code);
                // Both callbacks reschedule by the configured delay, whether or not an ad came
                // back, which keeps the timed loop running.
                scheduleInMinutes(pushConfig.getDelayMinutes());
            }
        });

    }

    /**
     * 获取统计上报实例
     */
    public synchronized StatReporter getReporter() {
        // Synchronized so concurrent first callers store the same shared instance.
        if (statReporter == null) {
            statReporter = StatReporter.getInstance();
        }
        return statReporter;
    }

    private void scheduleInMinutes(long delayMinutes) {
        // Converts minutes to seconds: 5 becomes 300 seconds, and 0 becomes 0, which
        // scheduleDelayed raises to 10 seconds.
        scheduleDelayed(delayMinutes * 60);
    }

    /**
     * 10秒后获取消息通知
     */
    public void scheduleMinimalDelay() {
        // Posts alongside any existing message without clearing the queue.
        scheduleDelayed(10);
    }

    private void scheduleDelayed(long delaySeconds) {
        if (context() == null || pushConfig == null) {
            return;
        }
        //最短延迟10秒
        if (delaySeconds < 10) {
            // Floor of 10 seconds, matching the throttle, so a rescheduled fetch is never rejected
            // for being too soon.
            delaySeconds = 10;
        }
        handler.sendEmptyMessageDelayed(1, delaySeconds * 1000);
    }

    /**
     * Unlike scheduleDelayed, this applies no 10-second floor and ignores a missing context. Modes
     * other than 1 and 2 leave the queue as it is.
     */
    private void scheduleByMode(long delaySeconds) {
        if (pushConfig == null) {
            return;
        }
        if (pushConfig.getPushMode() == 1) {
            // Clearing every queued message first leaves at most one pending fetch, so repeated
            // config changes do not start parallel loops.
            handler.removeCallbacksAndMessages(null);
            // delaySeconds is in seconds; 60 becomes 60000 ms.
            handler.sendEmptyMessageDelayed(1, delaySeconds * 1000);
        } else if (pushConfig.getPushMode() == 2) {
            //清空消息队列 容错
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Relies on init having checked pushConfig and the screen ad id; it sets no request type and
     * does not reschedule itself.
     */
    private void fetchScreenAd() {
        if (context() == null) {
            return;
        }
        //请求接口
        PushLogUtil.info("---getScreen---start");
        String pushId = pushConfig.getScreenAdId();
        getReporter().report(context(), 3, 3, pushId, 1100);

        PushRequest pushRequest = new PushRequest.PushRequestBuilder().pushId(pushId).build();
        String params = RequestEncoder.encode(context(), pushRequest);
        String notifyUrl = Urls.notifyUrl();
        HttpClient.post(notifyUrl, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                getReporter().report(context(), 4, 3,
                        pushConfig.getScreenAdId(), 1101);
                if (ResponseParser.parse(response) != null) {
                    if (context() != null) {
                        // The raw response, not the parsed object, is handed on together with the
                        // current config.
                        ScreenAdManager.getInstance().show(context(), pushConfig, response);
                    }

                } else {
                    getReporter().report(context(), 4, 3, pushConfig.getScreenAdId(), 1108);

                }

            }


            @Override
            public void onError(int code, String msg) {
                PushLogUtil.info("---getScreen---" + code + "---" + msg);
                getReporter().report(context(), 4, 3,
                        pushConfig.getScreenAdId(), 1102, code);
            }
        });
    }

    /**
     * 当前配置选项
     */
    public PushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * 各种检查后取推送广告数据
     */
    public void requestPushAd(BDPushAdListener listener) {
        // A null listener only logs a warning; the request still proceeds with no one to notify.
        if (listener == null) {
            Logger.warn("getPushAd BDPushAdListener is null");
        }
        pushListener = listener;
        if (pushConfig == null) {
            if (pushListener != null) {
                pushListener.onAdError(-1, "推送配置为空，请检查是否初始化SDK");
            }
            return;
        }
        // The push count is checked only on this developer-driven path; the timed loop ignores it.
        if (pushConfig.getPushCount() <= 0) {
            if (pushListener != null) {
                pushListener.onAdError(-2, "推送次数为0");
            }
            return;
        }
        // Only mode 2 allows developer-driven requests, which is the mode where scheduleByMode
        // clears the timed loop.
        if (pushConfig.getPushMode() != 2) {
            if (pushListener != null) {
                pushListener.onAdError(-3, "未开启APP主动推送功能");
            }
            return;
        }
        fetchNotifyWithListener();
    }

    /**
     * 开发者主动拉取推送
     */
    private void fetchNotifyWithListener() {
        // Mirrors fetchNotify's checks but reports each failure to the listener and never
        // reschedules; code -1 covers both a lost context and missing config.
        if (context() == null) {
            if (pushListener != null) {
                pushListener.onAdError(-1, "推送配置为空，请检查是否初始化SDK");
            }
            return;
        }
        if (pushConfig == null || TextUtils.isEmpty(pushConfig.getPushId())) {
            if (pushListener != null) {
                pushListener.onAdError(-1, "推送配置为空，请检查是否初始化SDK");
            }
            return;
        }
        //锁屏时不推送
        if (isLockedOrScreenOff(context())) {
            PushLogUtil.info("---getNotify---锁屏了");
            if (pushListener != null) {
                pushListener.onAdError(-5, "锁屏不推送");
            }
            return;
        }
        PushLogUtil.info("---getNotify pushModel:" + pushConfig.getPushModel());
        //是否开启全局推送
        if (pushConfig.getPushModel() == 1) {
            PushLogUtil.info("---getNotify---不允许全局推送");
            //判断是否在app前台  只有在app前台才执行
            if (!isAppInForeground(context())) {
                PushLogUtil.info("---getNotify---APP后台---不能推");
                if (pushListener != null) {
                    pushListener.onAdError(-6, "APP在后台不推送");
                }
                return;
            }
            PushLogUtil.info("---getNotify---APP前台---可以推");
        }
        //10秒内不允许重复调用本接口
        if (System.currentTimeMillis() - lastPushTime < 10 * 1000) {
            // Shares lastPushTime with the timed path, so a timed fetch within the last 10 seconds
            // also blocks this request with -4.
            DebugLog.log("10秒内不允许重复推送");
            if (pushListener != null) {
                pushListener.onAdError(-4, "推送功能频繁调用");
            }
            return;
        }
        lastPushTime = System.currentTimeMillis();
        //请求接口
        PushLogUtil.info("---getNotify---start");
        getReporter().report(context(), 3, 3, pushConfig.getPushId(), 1100);

        PushRequest pushRequest = new PushRequest.PushRequestBuilder().pushId(pushConfig.getPushId()).build();
        // Type 2 marks a developer-requested fetch.
        pushRequest.setType(2);
        String params = RequestEncoder.encode(context(), pushRequest);
        String notifyUrl = Urls.notifyUrl();
        HttpClient.post(notifyUrl, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                getReporter().report(context(), 4, 3,
                        pushConfig.getPushId(), 1101);

                if (ResponseParser.parse(response) != null && context() != null) {
                    //取开发者配置的标题内容更新
                    String title = pushConfig.getTitle();
                    String content = pushConfig.getContent();
                    if (TextUtils.isEmpty(title)) {
                        title = pushConfig.getDefaultTitle();
                    }

                    if (TextUtils.isEmpty(content)) {
                        content = pushConfig.getDefaultContent();
                    }
                    NotifyUI.show(context(), pushConfig.getPushId(), pushConfig.getIcon(), title, content, response);
                    // Success is reported only after the notification has been handed to NotifyUI.
                    if (pushListener != null) {
                        pushListener.onAdSuccess();
                    }
                } else {
                    if (pushListener != null) {
                        // A null parse result gives -1000 to the listener before the empty-result
                        // event is reported.
                        pushListener.onAdError(-1000, "无推送广告");
                    }
                    getReporter().report(context(), 4, 3, pushConfig.getPushId(), 1108);
                }

            }

            @Override
            public void onError(int code, String msg) {
                PushLogUtil.info("---getNotify---" + code + "---" + msg);
                getReporter().report(context(), 4, 3, pushConfig.getPushId(), 1102, code);
                if (pushListener != null) {
                    // The HTTP layer's own code and message are passed through unchanged.
                    pushListener.onAdError(code, msg);
                }
            }
        });
    }

    /**
     * Matches only when a running process has importance 100 or 150 and its name equals this app's
     * process name.
     */
    private boolean isAppInForeground(Context context) {
        String packageName = context.getApplicationInfo().processName;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == 100 || process.importance == 150) {
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取定时请求配置
     */
    public void fetchPushConfig() {
        // Zero means init never ran; this method has no timer of its own, so its callers set how
        // often the time check below is made.
        if (lastConfigTime == 0) {

            PushLogUtil.info("---getPushConfig---时间未到 lastTimeGetPushConfig=0");
            return;
        }
        long intervalMinutes = 60;
        if (pushConfig != null) {
            // Example: an interval of 30 minutes makes targetTime 1800000 ms; after 20 minutes
            // (1200000 ms) the refresh is skipped.
            intervalMinutes = pushConfig.getIntervalMinutes();
        }
        long intervalTime = System.currentTimeMillis() - lastConfigTime;
        long targetTime = intervalMinutes * 60 * 1000;

        PushLogUtil.info("---getPushConfig---" + intervalTime + "---" + targetTime);

        if ((intervalTime) < targetTime) {

            PushLogUtil.info("---getPushConfig---时间未到");
            return;
        }
        // Stamped before the request, so a failed request still waits a full interval before the
        // next try.
        lastConfigTime = System.currentTimeMillis();
        HashMap<String, Object> params = ParamsBuilder.buildParams(context(), BDManager.getStance().getAppid());
        JSONObject paramObject = new JSONObject(params);
        String jsonParam = paramObject.toString();

        HttpClient.post(Urls.configUrl(), jsonParam, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                DebugLog.log("---sdk getPushConfig suc---" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        // Parse exceptions are swallowed and the old config stays in place.
                        PushConfig mConfig = PushConfig.parse(msg);
                        if (mConfig != null) {
                            //如果频次发生变化或者模式发生变化  取最新的值
                            PushConfig oldConfig = pushConfig;
                            // The new config replaces the old one even when nothing below changes,
                            // so titles, content and ids update without touching the schedule.
                            pushConfig = mConfig;
                            // Rescheduling happens only on first config, a mode change or an
                            // interval change; the delay is delayMinutes converted to seconds for
                            // scheduleByMode.
                            if (oldConfig == null || mConfig.getPushMode() != oldConfig.getPushMode() || mConfig.getIntervalMinutes() != oldConfig.getIntervalMinutes()) {
                                long delay = mConfig.getDelayMinutes() * 60;
                                scheduleByMode(delay);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                DebugLog.log("---getPushConfig error---" + code + "---" + msg);
            }
        });

    }

    /**
     * True when the keyguard is up or the screen is off; both fetch paths skip requests in either
     * case.
     */
    private boolean isLockedOrScreenOff(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return km.inKeyguardRestrictedInputMode() || !powerManager.isScreenOn();
    }


    /**
     * Null before init or after the context has been collected, which most methods here treat as
     * "stop".
     */
    private Context context() {
        return mContext == null ? null : mContext.get();
    }
}
