/*
 * Static helpers that load reward video ads from four ad SDKs, plus one native render ad, and
 * report results through one listener interface per SDK. Each reward init method stores its
 * listener in a static field, builds an SDK-specific request and starts an asynchronous load. The
 * CSJ, KS and GGT paths show the ad as soon as it loads, while YYHB only reports that loading
 * finished. The native render ad follows the activity lifecycle: initOnCreate stores the activity,
 * initBXM loads into a given container and view, initOnResume resumes the item, and initOnDestroy
 * releases it. All fields are static.
 */
package com.melnerio.jxsh.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorvanor.sdk.BDAdvanceNativeRenderAd;
import com.dorvanor.sdk.BDAdvanceNativeRenderItem;
import com.dorvanor.sdk.BDAdvanceNativeRenderListener;
import com.dorvanor.sdk.manager.BDManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  激励广告
 */
public class AdvertisingJiLiUtil {
    public static boolean   mIsPaused = false;
    public static boolean mGotoMainActivity;
    private static boolean mNeedShowMiniWindow;
    private static boolean mHasShowDownloadActive;
    private static boolean mIsLoaded;

    /**
     * Each init method overwrites its listener here before loading, so callbacks from any pending
     * load go to the listener of the most recent call of that kind.
     */
    private static OnCSJClickListner setOnCSJClickListner;
    private static OnKSClickListner setOnKSClickListner;
    private static OnGGTClickListner setOnGGTClickListner;
    private static OnYYHBClickListner setOnYYHBClickListner;

    /**
     * Set by initOnCreate and read by initBXM to build the native render ad; initOnDestroy clears
     * it.
     */
    private static Activity context;
    private static ViewGroup group;
    private static View view;
    private static  BDAdvanceNativeRenderAd bdAdvanceFeedAd;
    private static BDAdvanceNativeRenderItem bdAdvanceNativeRenderItem;
    /**
     * Replaced on every initGGT call and read back inside that call's onADLoad callback.
     */
    public  static   RewardVideoAD rewardVideoAD;
    private void setOnCSJClickListner(OnCSJClickListner setOnCSJClickListner) {
        AdvertisingJiLiUtil.setOnCSJClickListner = setOnCSJClickListner;
    }


    //初始化穿山甲激励广告的列表数据
    public static void initCSJ(Activity context, int width,int height , OnCSJClickListner setOnCSJClickListner) {
        AdvertisingJiLiUtil.setOnCSJClickListner = setOnCSJClickListner;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder()
                //设置广告位ID
                .setCodeId("948032256")
                //设置广告请求类型，可选
                .setAdLoadType(TTAdLoadType.UNKNOWN)
                //设置期望模板广告view的size
                .setExpressViewAcceptedSize(width,height)
                //设置广告方向
                .setOrientation(2)
                .build();
        // The load is asynchronous; this callback reports through the static listener field, not
        // the method parameter.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (AdvertisingJiLiUtil.setOnCSJClickListner!=null){
                    // The SDK's error code and message are dropped, so onError(5, "x") reports
                    // just "100", as every listener failure in this class does.
                    AdvertisingJiLiUtil.setOnCSJClickListner.onFailing("100");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mIsLoaded = false;
                // The listener receives the ad before it is shown. Here context is the method's
                // Activity parameter, which shadows the static field, so the ad shows on the
                // activity passed to initCSJ.
                AdvertisingJiLiUtil.setOnCSJClickListner.onSucceed(ad);
                ad.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
            }
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                mIsLoaded = true;
            }
        });
    }


    //初始化快手激励广告的列表数据
    public static void initKS(Activity context,OnKSClickListner setOnKSClickListner) {
        AdvertisingJiLiUtil.setOnKSClickListner=setOnKSClickListner;
        // The scene is built for a fixed ad position ID with the mini window option turned on.
        KsScene scene = new KsScene.Builder(6633000088L)
                .needShowMiniWindow(true)
                .build();
        // When the SDK has no load manager, nothing is requested and the listener is never called.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdvertisingJiLiUtil.setOnKSClickListner.onFailing("100");
                }
                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    //广告填充成功后回调，展示第一条广告
                    if (list != null && list.size() > 0) {
                        // Reached only for a non-empty list, and only the first ad is reported and
                        // shown; an empty or null list produces no callback.
                        AdvertisingJiLiUtil.setOnKSClickListner.onSucceed(list.get(0));
                        list.get(0).showRewardVideoAd(context, null);
                    }
                }
                @Override
                public void onRequestResult(int adNumber) {

                }
            });
        }
    }



    //初始化语音激励广告的列表数据
    public static void initYYHB(Context context, String taskId,OnYYHBClickListner setOnYYHBClickListner) {
        AdvertisingJiLiUtil.setOnYYHBClickListner=setOnYYHBClickListner;
        // Fully qualified because this SDK's AdSlot has the same simple name as the imported
        // AdSlot. taskId is concatenated without quotes, so "42" yields {"taskId":42}; the caller
        // must pass text that is already a valid JSON value.
        com.xlx.speech.voicereadsdk.bean.AdSlot slot = new com.xlx.speech.voicereadsdk.bean.AdSlot.Builder()
                .resourceId("1913514075") /* 广告位ID*/
               .setUserId( SPUtils.instance().getStringKey("userId","")) /* 用户id */
                .setMediaExtra("{\"taskId\":" +taskId + "}") /* 传入自定义参数 */
                .build();
        // Unlike the other reward loaders, nothing is shown here: onSucceed only means the voice
        // ad loaded, and the caller decides what happens next.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(context,slot, new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float v, int i, int i1) {
                AdvertisingJiLiUtil.setOnYYHBClickListner.onSucceed();
            }
            @Override
            public void onAdLoadError(int i, String s) {
                AdvertisingJiLiUtil.setOnYYHBClickListner.onFailing("100");

            }
        });
    }

    //初始化广点通激励广告的列表数据
    public static void initGGT(Activity context, OnGGTClickListner setOnGGTClickListner) {
        AdvertisingJiLiUtil.setOnGGTClickListner=setOnGGTClickListner;
        // onADLoad reads the static field, which this assignment sets before loadAD starts, so the
        // ad shown is the one created here unless another initGGT call replaces it first.
        rewardVideoAD = new  RewardVideoAD(context, "3033608055203222", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                //广告加载完成后立即展示
                rewardVideoAD.showAD(context);
            }

            @Override
            public void onVideoComplete() {
                // Success is reported only when the video plays to the end. onReward and onADClose
                // do nothing, so closing the ad early leaves the listener with no callback at all.
                AdvertisingJiLiUtil.setOnGGTClickListner.onSucceed();

            }

            @Override
            public void onError(AdError error) {
                AdvertisingJiLiUtil.setOnGGTClickListner.onFailing("100");
            }

            @Override
            public void onADClick() {
                //广告被点击
            }

            @Override
            public void onADExpose() {
            }//广告曝光
            @Override
            public void onReward(Map<String, Object> map) {
            }//广告奖励发放
            @Override
            public void onADClose() {
               //激励视频广告页面关闭
            }
            @Override
            public void onADShow() {
                //激励视频广告页面展示
            }
            @Override
            public void onVideoCached() {
               //媒体资源缓存完毕
            }
        });
        // Must come after the assignment above, because the load callback shows the ad through the
        // static field.
        rewardVideoAD.loadAD();
    }

    public static void initKKZ(Context context) {

    }


    public static void initSSZ(Activity activity) {

    }



    /**
     * Must run before initBXM, which builds its ad from the activity stored here; it also asks
     * BDManager to request its permissions.
     */
    public static void initOnCreate(Activity context) {
        AdvertisingJiLiUtil.context = context;
        BDManager.getStance().requestPermission(context);
    }

    public static  void  initOnResume() {
        // Does nothing until initBXM has loaded an item.
        if (bdAdvanceNativeRenderItem != null) {
            bdAdvanceNativeRenderItem.resume();
        }
    }
    /**
     * The container and clickable view are kept in static fields for bindListener, which runs once
     * the ad loads.
     */
    public static  void  initBXM( ViewGroup viewGroup,View myView) {
        group = viewGroup;
        view = myView;

        bdAdvanceFeedAd = new BDAdvanceNativeRenderAd(context, "808360001006");
        bdAdvanceFeedAd.setBdAdvanceNativeRenderListener(new BDAdvanceNativeRenderListener() {
            @Override
            public void onLoadAd(List<BDAdvanceNativeRenderItem> list) {
                if (list != null && list.size() > 0) {
                    // Only the first item is kept and bound. An empty list leaves any earlier item
                    // in place and shows no message.
                    bdAdvanceNativeRenderItem = list.get(0);
                    bindListener();
                }
            }
            // A load failure is reported only as a toast; no listener is involved.
            @Override
            public void onAdFailed() {
                // 广告加载失败
                ToastUtils.show("获取广告失败");
            }
        });
        bdAdvanceFeedAd.loadAD();
    }
    /**
     * Registers the view saved by initBXM as the only clickable area of the loaded item inside the
     * saved container. Without a loaded item it shows a toast instead.
     */
    public static  void bindListener() {
        if (bdAdvanceNativeRenderItem != null) {

        //ClickViews是可点击部位列表
        List<View> clickViews = new ArrayList<>();

        clickViews.add(view);
        // Both interaction callbacks are empty, so showing or clicking the ad runs no app code.
        bdAdvanceNativeRenderItem.registerViewForInteraction(group,clickViews,new BDAdvanceNativeRenderListener.AdInteractionListener() {

            @Override

            public void onAdShow() {

                //广告展示后的曝光回调

            }



            @Override

            public void onAdClicked(View clickView) {

                //广告点击后的回调

            }

        });

        } else {

            ToastUtils.show("注册失败");

        }

    }

    /**
     * Only the native render item is released, with the static references to it and its page, and
     * only by the activity it was built for (a page destroyed after a newer one opened leaves the
     * newer page's item alone); reward video objects are not touched.
     */
    public static   void initOnDestroy(Activity activity) {
        //页面销毁时，释放广告物料
        if (context == activity) {
            if (bdAdvanceNativeRenderItem != null) {
                bdAdvanceNativeRenderItem.destroy();
            }
            bdAdvanceNativeRenderItem = null;
            bdAdvanceFeedAd = null;
            // Once this is cleared, initBXM needs a new initOnCreate first, or it would build the
            // ad with a null activity.
            context = null;
            group = null;
            view = null;
        }
    }
    /**
     * The CSJ and KS listeners receive the loaded ad object on success; the YYHB and GGT listeners
     * get no argument.
     */
    public interface OnCSJClickListner {
        void onSucceed(TTRewardVideoAd ad);
        void onFailing(String msg);
    }
    public interface OnKSClickListner {
        void onSucceed(KsRewardVideoAd ad);
        void onFailing(String msg);
    }
    public interface OnYYHBClickListner {
        void onSucceed();
        void onFailing(String msg);
    }
    public interface OnGGTClickListner {
        void onSucceed();
        void onFailing(String msg);
    }


}
