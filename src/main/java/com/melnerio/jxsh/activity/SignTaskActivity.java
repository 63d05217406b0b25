/*
 * Runs a task-centre screen that loads the user's balances, daily sign-in state, task list, three
 * banner groups and a paged points-mall list, and turns taps into rewarded actions. Each load goes
 * through a model object created lazily in task(), and each model answers through one of the
 * InfoHint callbacks this class implements; those callbacks fill views and hide the shared loading
 * bar. Rewarded-video tasks pick an ad platform from a cached configuration list, and the location
 * index moves along that list when a platform fails. A finished video calls performTask(), which
 * reports the task using the taskType and taskId set before the video started. A confirmed reward
 * shows a gift dialog or a score overlay and then reloads everything through task(), and onResume
 * triggers the first such load, so the model fields stay null until it has run.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.common.reflect.TypeToken;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.HomeList3RightAdapter;
import com.melnerio.jxsh.adapter.PointsMallAdapter;
import com.melnerio.jxsh.adapter.ShopBannerViewPager;
import com.melnerio.jxsh.adapter.SignInListAdapter;
import com.melnerio.jxsh.adapter.SignTaskListAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.PointsMallListBean;
import com.melnerio.jxsh.bean.SignInTaskBean;
import com.melnerio.jxsh.bean.SignInTaskListBean;
import com.melnerio.jxsh.bean.SignInfoBean;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.JsonUtils;
import com.melnerio.jxsh.model.HomeBanner2Model;
import com.melnerio.jxsh.model.HomeBanner3Model;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.model.PointsMallListModel;
import com.melnerio.jxsh.model.QueryTheRewardModel;
import com.melnerio.jxsh.model.SignInTaskListModel;
import com.melnerio.jxsh.model.SignInTaskModel;
import com.melnerio.jxsh.model.SignInfoModel;
import com.melnerio.jxsh.model.TaskRulesModel;
import com.melnerio.jxsh.util.AdvertisingJiLiUtil;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.StringUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.EntityGiftDialog;
import com.melnerio.jxsh.view.RulesDialog;
import com.melnerio.jxsh.view.SearchView;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the callback interfaces of nine models, and every model is constructed with this
 * activity as its listener, so each network answer arrives in one of the success or failed methods
 * below; the three banner models share one successBannerInfo and are told apart by the bannerType
 * it receives.
 */
public class SignTaskActivity extends BaseActivity implements MyChangeBalanceModel.InfoHint,
        SignInfoModel.InfoHint, SignInTaskModel.InfoHint,
        SignInTaskListModel.InfoHint, HomeBannerModel.InfoHint, HomeBanner2Model.InfoHint, HomeBanner3Model.InfoHint,
        PointsMallListModel.InfoHint, QueryTheRewardModel.InfoHint {
    private TitleBarView titleBar;
    private TextView tv_signin;
    private LinearLayout ll_progress_loading;
    private RecyclerView rv_TaskList, rv_signList;
    private SignTaskListAdapter signTaskListAdapter;
    /**
     * Holds the filtered task list last handed to signTaskListAdapter; successListInfo first
     * appends the new response to it, then clears it and refills it with only the filtered new
     * data.
     */
    private List<SignInTaskListBean.DataDTO> dataBeanList;
    private SignInfoModel signInfoModel;
    private SignInListAdapter signInListAdapter;
    private SignInTaskModel signInTaskModel;
    private SignInTaskListModel signInTaskListModel;
    private TextView tv_task_second, tv_has_Mdou, tv_unhas_Mdou, tv_framelayout_score, tv_golden;
    private FrameLayout ll_frameLayout;
    /**
     * At most one countdown runs at a time, because cancel() clears the previous timer before a
     * new one is created and onDestroy cancels whatever is left.
     */
    private MyCountDownTimer myCountDownTimer;
    private TaskRulesModel taskRulesModel;
    /**
     * One dialog instance serves both the per-task rules text and the platform rules text; after
     * the first creation only its content is replaced, so its title stays whatever the first
     * caller passed.
     */
    RulesDialog rulesDialog;
    QueryTheRewardModel queryTheRewardModel;
    /**
     * Read by performTask after a video finishes: 1 reports the daily sign-in and 2 reports the
     * task in taskId; the default 0 makes performTask do nothing.
     */
    private int taskType;
    /**
     * Task id as a string, set from the tapped row or to "26" for sign-in, and used as the request
     * argument when taskType is 2.
     */
    private String taskId;
    private ImageView iv_framelayout_close, iv_task_box;
    private MyChangeBalanceModel myChangeBalanceModel;
    /*--------------积分商城--------------------*/
    private PullLoadMoreRecyclerView rv_points_mall;
    /**
     * Backing list of the points-mall adapter; cleared when page 1 arrives and appended to for
     * each later page.
     */
    private List<PointsMallListBean.DataBean> mList = new ArrayList<>();
    private SwipeRefreshLayout swiperefreshlayout;
    private PointsMallListModel pointsMallListModel;
    /**
     * Number of the next mall page to request; callers reset it to 1 before a full reload, and
     * successListInfo advances it only when a page comes back with items.
     */
    private int page = 1;
    /**
     * Index into list of the ad platform to try next; showIncentiveVideo sets it to 1 after
     * choosing a platform, and each failure handler moves it one step further.
     */
    private int location = 0;
    /**
     * Ad platforms parsed from the JSON cached under the "configGetAll" preference key; their
     * order decides the order in which platforms are tried.
     */
    private List<ConfigGetAllBean.DataDTO.AdPlatformDTO> list;
    /**
     * Balance strings copied from the last balance response and passed to the detail screen opened
     * by the balance areas; empty until that response arrives.
     */
    private String jfNum = "", mdNum = "";
    /*------------------顶部轮播图-----------------------*/
    private ShopBannerViewPager eb_commodity;
    private HomeBannerModel bannerModel;
    private HomeBanner2Model bannerModel2;
    private HomeBanner3Model bannerModel3;
    private SearchView search;
    private ViewPager vp_list3RightTop_HomeFragment, vp_list3RightBottom_HomeFragment;
    private HomeList3RightAdapter HomeList3RightTopAdapter, HomeList3RightBottomAdapter;
    /**
     * Screen size read once in initData and passed to the CSJ helper when it loads a video.
     */
    private int width, height;
    /**
     * The task with id 34, taken from the task list; its id is what a tap on the box image
     * reports, so the box only works after a task-list response contained that entry.
     */
    private SignInTaskListBean.DataDTO boxTaskData;
    /*--------------定位----------------*/
    private LocationManager locationManager;
    private String locationProvider = null;
    /**
     * Coordinates kept as strings for the mall request; they stay null until one of the location
     * callbacks stores a fix.
     */
    private String longitude, latitude;
    /**
     * Request code that lets onRequestPermissionsResult recognise the location permission request
     * made in getLocation.
     */
    public static final int LOCATION_CODE = 301;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signtask;
    }

    @Override
    protected void initView() {
        initTitleBar();
        rv_TaskList = getViewById(R.id.rv_TaskList);
        rv_signList = getViewById(R.id.rv_signList);
        tv_signin = getViewById(R.id.tv_signin);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        iv_task_box = getViewById(R.id.iv_task_box);
        tv_task_second = getViewById(R.id.tv_task_second);
        tv_golden = getViewById(R.id.tv_golden);
        tv_has_Mdou = getViewById(R.id.tv_has_Mdou);
        tv_unhas_Mdou = getViewById(R.id.tv_unhas_Mdou);
        ll_frameLayout = getViewById(R.id.ll_frameLayout);
        tv_framelayout_score = getViewById(R.id.tv_framelayout_score);
        iv_framelayout_close = getViewById(R.id.iv_framelayout_close);
        rv_points_mall = getViewById(R.id.rv_points_mall);
        swiperefreshlayout = getViewById(R.id.swiperefreshlayout);
        search = getViewById(R.id.search);
        eb_commodity = getViewById(R.id.eb_commodity_HomePageFragment);
        vp_list3RightTop_HomeFragment = getViewById(R.id.vp_list3RightTop_HomeFragment);
        vp_list3RightBottom_HomeFragment = getViewById(R.id.vp_list3RightBottom_HomeFragment);
    }

    @Override
    protected void initData() {
        AdvertisingJiLiUtil.initOnCreate(this);
        // The platform list comes only from preferences here, so it reflects whatever
        // configuration was saved before this screen opened.
        String configGetAll = SPUtils.instance().getStringKey("configGetAll", "");
        list = (List<ConfigGetAllBean.DataDTO.AdPlatformDTO>) JsonUtils.getInstance().fromToJson(configGetAll, new TypeToken<List<ConfigGetAllBean.DataDTO.AdPlatformDTO>>() {
        }.getType());
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        dataBeanList = new ArrayList<>();
        // The null checks create each adapter only once, so a repeated initData keeps the existing
        // adapters and their data.
        if (signTaskListAdapter == null) {
            signTaskListAdapter = new SignTaskListAdapter(this, R.layout.adapter_signtasklist_item);
            signTaskListAdapter.setManager(rv_TaskList, true);
            rv_TaskList.setAdapter(signTaskListAdapter);
        }
        if (signInListAdapter == null) {
            signInListAdapter = new SignInListAdapter(this, R.layout.adapter_signinlist_item);
            signInListAdapter.setManager(rv_signList, false);
            rv_signList.setAdapter(signInListAdapter);
        }
        /**
         * 拼团广告
         */
        if (HomeList3RightTopAdapter == null) {
            HomeList3RightTopAdapter = new HomeList3RightAdapter(this);
            vp_list3RightTop_HomeFragment.setAdapter(HomeList3RightTopAdapter);
        }
        if (HomeList3RightBottomAdapter == null) {
            HomeList3RightBottomAdapter = new HomeList3RightAdapter(this);
            vp_list3RightBottom_HomeFragment.setAdapter(HomeList3RightBottomAdapter);
        }
        /**
         * 积分商城
         */
        setAdapter();
        // Created here rather than in task() because only the voice-ad reward path uses it.
        if (queryTheRewardModel == null) queryTheRewardModel = new QueryTheRewardModel(this);
    }

    private void setAdapter() {
        // Pull-to-refresh is switched off on the grid itself, so a full refresh comes from the
        // surrounding SwipeRefreshLayout, while the grid only handles load-more at the bottom.
        if (adapter == null) {
            adapter = new PointsMallAdapter(this, mList);
            rv_points_mall.setGridLayout(2);
            rv_points_mall.setPullRefreshEnable(false);
            rv_points_mall.setFooterViewText("上拉加载...");//底部加载提示
            rv_points_mall.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_points_mall.setAdapter(adapter);

        }
        // Both callbacks call task(), which reloads every section of the screen and not only the
        // mall list.
        rv_points_mall.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                task(true, page);
            }

            @Override
            public void onLoadMore() {
                // page is not changed here because successListInfo has already advanced it past
                // the last page that returned items; a page with no items leaves it as it is, so
                // the same page is asked for again.
                task(true, page);
            }
        });
        /**
         * 刷新数据
         */
        swiperefreshlayout.setOnRefreshListener(() -> {
            page = 1;
            task(true, page);
        });

    }

    /**
     * Rebuilds the carousel from scratch on every banner response of type "1": it removes old
     * views, reapplies the indicator and transformer settings, and restarts auto-play.
     */
    private void initViewPager(List<HomeBannerBean.DataBean.RowsBean> adList) {
        eb_commodity.removeAllViews();
        eb_commodity.setIndicatorDrawableChecked(R.drawable.enable);
        eb_commodity.setIndicatorDrawableUnchecked(R.drawable.disable);
        eb_commodity.setAutoPlay(true);
        eb_commodity.setDotMargin(10);
        eb_commodity.setPageTransformer(new ZoomOutPageTransformer());
        eb_commodity.setIndicatorEnable(true);
        eb_commodity.setIndicatorGravity(Gravity.CENTER);
        eb_commodity.setIndicatorBackground(0);
        eb_commodity.setIndicatorPadding(0, 0, 0, 24);
        eb_commodity.setBannerUrl(adList);
        eb_commodity.setADLoader(new ImageLoader());
        // Auto-play moves pages every 6000 ms; onPause stops it, and the reload done by onResume
        // starts it again when the type "1" banner response calls this method.
        eb_commodity.startPlay(6000L);
        eb_commodity.addADViewPagerListener(new ShopBannerViewPager.OnCurrentPageListener() {
            @Override
            public void onPageSelected(int currentPage) {

            }

            @Override
            public void onClickPage(List<HomeBannerBean.DataBean.RowsBean> rowsBeans, List<String> listUrl, int position) {

            }
        });
    }

    private void initTitleBar() {
        titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("任务中心");
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setLineVisiable(false);
        titleBar.setRightText("规则说明");
        titleBar.setRightTextColor(getResources().getColor(R.color.color_333333));
        // The right-hand text opens the platform rules through taskRulesModel, which task()
        // creates; its answer is shown by the anonymous listener defined there.
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> finish(), v -> taskRulesModel.request());
    }

    @Override
    protected void initListener() {

        // positionTwo says which part of a row was tapped: 1 and 2 only show a toast, 3 runs the
        // action chosen by the task id, and 4 shows the task's own rules text.
        signTaskListAdapter.setOnItemClickListner2((view, position, positionTwo) -> {
            switch (positionTwo) {
                //金币任务
                case 1:
                    ToastUtils.show("金币任务");
                    break;
                //M豆任务
                case 2:
                    ToastUtils.show("M豆任务");
                    break;
                case 3:
                    taskType = 2;
                    // The id is compared as a string, so every case label below is a quoted
                    // number.
                    taskId = signTaskListAdapter.getList().get(position).getId() + "";
                    switch (taskId) {
                        // The generic video path: showIncentiveVideo picks a platform from the
                        // configuration, and when the video completes performTask reports this
                        // taskId with taskType 2.
                        case "27":
                            //激励视频广告
                            showIncentiveVideo();
                            break;
                        case "28":
                            //快手激励视频
                            taskType = 2;
                            taskId = signTaskListAdapter.getList().get(position).getId() + "";
                            // This task always uses the KS helper directly and skips the
                            // configured platform order; only onVideoPlayEnd reports the task, and
                            // a load failure or play error triggers no fallback.
                            AdvertisingJiLiUtil.initKS(SignTaskActivity.this, new AdvertisingJiLiUtil.OnKSClickListner() {
                                @Override
                                public void onSucceed(KsRewardVideoAd ksRewardVideoAd) {
                                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onPageDismiss() {
                                        }

                                        @Override
                                        public void onVideoPlayError(int i, int i1) {

                                        }

                                        @Override
                                        public void onVideoPlayEnd() {
                                            performTask();
                                        }

                                        @Override
                                        public void onVideoSkipToEnd(long l) {

                                        }

                                        @Override
                                        public void onRewardVerify() {

                                        }

                                        @Override
                                        public void onVideoPlayStart() {

                                        }

                                        @Override
                                        public void onRewardStepVerify(int i, int i1) {

                                        }
                                    });
                                }

                                @Override
                                public void onFailing(String msg) {

                                }
                            });
                            break;
                        case "29":
                            //登录后打开资讯搜索
                            String userId2 = SPUtils.instance().getStringKey("userId", "");
                            String task_id2 = signTaskListAdapter.getList().get(position).getId() + "";
                            // The SDK user key joins the stored user id and the task id with a
                            // hyphen, so user "1001" on task 29 logs in as "1001-29"; the search
                            // screen opens only after a successful login.
                            KanNewsSDK.getInstance().login("YOUR_KANNEWS_APP_KEY", userId2 + "-" + task_id2
                                    , new LoginCallListener() {
                                        @Override
                                        public void onSuccess() {
                                            KanNewsSDK.getInstance().startSearchActivity(SignTaskActivity.this);
                                        }

                                        @Override
                                        public void onFailed(int code, String msg) {

                                        }
                                    });
                            break;
                        case "30":
                            //打开资讯阅读
                            String userId1 = SPUtils.instance().getStringKey("userId", "");
                            String task_id = signTaskListAdapter.getList().get(position).getId() + "";
                            // Uses the same user-task key format as the login above, so user
                            // "1001" on task 30 opens as "1001-30".
                            KanNewsSDK.getInstance().startKanNewActivity(SignTaskActivity.this, userId1 + "-" + task_id,
                                    "YOUR_KANNEWS_APP_KEY", getResources().getString(R.string.app_name),
                                    false, false, true);
                            break;
                        case "31":
                            //通知切换页面并关闭当前页
                            EventBus.getDefault().post(new FinishBean(0));
                            finish();
                            break;
                        case "32":
                            //邀请好友
                            JumpActivityUtils.openInviteFriendsActivity(SignTaskActivity.this);
                            break;
                        case "36":
                            //语音红包
                            String yyTask_id = signTaskListAdapter.getList().get(position).getId() + "";
                            // The voice ad is reported through queryTheRewardModel with this task
                            // id instead of performTask, and its answer is handled in
                            // successQueryTheRewardInfo.
                            AdvertisingJiLiUtil.initYYHB(SignTaskActivity.this, yyTask_id, new AdvertisingJiLiUtil.OnYYHBClickListner() {
                                @Override
                                public void onSucceed() {
                                    SpeechVoiceSdk.getAdManger().showVoiceAd(SignTaskActivity.this, new SimpleVoiceAdListener() {
                                        @Override
                                        public AdReward getRewardInfo(float readingDuration, AdReward reward, int readingCharCount) {
                                            // 重新赋值奖励内容
                                            reward.setRewardName("金币");
                                            // The displayed reward is 6000 per second of reading:
                                            // a readingDuration of 5000 ms gives 5000 / 1000 *
                                            // 10000 * 0.6 = 30000.
                                            reward.setRewardCount((float) (readingDuration / 1000f * 10000f * 0.6));
                                            return reward;
                                        }

                                        @Override
                                        public void onAdClose() {
                                            super.onAdClose();

                                        }

                                        @Override
                                        public void onAdError(int errorCode) {
                                            super.onAdError(errorCode);

                                        }

                                        @Override
                                        public void onRewardVerify(String readingText, float readingDuration, int readingCharCount) {
                                            super.onRewardVerify(readingText, readingDuration, readingCharCount);
                                            // Runs only once the SDK verifies the reading; closing
                                            // the ad or an ad error requests nothing.
                                            queryTheRewardModel.request(yyTask_id);
                                        }
                                    });

                                }

                                @Override
                                public void onFailing(String msg) {

                                }
                            });
                            break;

                    }
                    break;
                case 4:
                    //规则说明
                    String roleExplain = signTaskListAdapter.getList().get(position).getRoleExplain();
                    if (!StringUtils.isEmpty(roleExplain)) {
                        if (rulesDialog == null) {
                            rulesDialog = new RulesDialog(this, R.style.Dialog, "规则说明", roleExplain, null);
                        } else {
                            rulesDialog.setConStr(roleExplain);
                        }
                        rulesDialog.show();
                    }
                    break;
            }
        });
        // The activity itself is the listener for these views, and getViewOnClick switches on
        // exactly these ids.
        findViewById(R.id.ll_golden).setOnClickListener(this);
        findViewById(R.id.ll_mscore_has).setOnClickListener(this);
        findViewById(R.id.ll_mscore_unhas).setOnClickListener(this);
        findViewById(R.id.tv_signin).setOnClickListener(this);
        iv_task_box.setOnClickListener(this);
        tv_signin.setOnClickListener(this);
        iv_framelayout_close.setOnClickListener(this);
        // Every item in the bottom pager opens the same coupon screen with fixed arguments; the
        // tapped position is not used.
        HomeList3RightBottomAdapter.setOnItemClickListner((view, position) -> JumpActivityUtils.openTheCouponRedemptionDetailsActivity(SignTaskActivity.this, 3, "6", "36", "立即领券", "高德打车"));

        // Any item in the top pager posts FinishBean(2) and closes this screen, whichever item was
        // tapped.
        HomeList3RightTopAdapter.setOnItemClickListner((view, position) -> {
            //拼团广告
            EventBus.getDefault().post(new FinishBean(2));
            finish();

        });
        // Only the search action key is handled; returning false for other actions leaves them to
        // the default handling.
        search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The search starts from page 1, so its results replace the list.
                // pointsMallListModel exists only after task() has run, which onResume does first.
                page = 1;
                // Sends the mall request directly with the typed keyword instead of calling
                // task(), so the other sections are not reloaded by a search.
                pointsMallListModel.request("", "", "true", latitude, longitude, "" + page, "10", "1", search.getText().toString());
                return true;
            }
            return false;
        });
    }

    /**
     * Sign-in does not report at once: it stores taskType 1 and id "26" and plays a rewarded
     * video, and performTask reports the sign-in when the video completes. The box reports its
     * task directly, with no video.
     */
    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_signin:
                taskType = 1;
                taskId = "26";
                showIncentiveVideo();
                break;
            case R.id.ll_golden:
                JumpActivityUtils.openJfAndMdActivity(this, "jf", jfNum);
                break;
            case R.id.ll_mscore_has:
            case R.id.ll_mscore_unhas:
                JumpActivityUtils.openJfAndMdActivity(this, "md", mdNum);
                break;
            case R.id.iv_task_box:
                // Depends on boxTaskData being set by successListInfo from a task-list entry with
                // id 34.
                signInTaskModel.request(boxTaskData.getId() + "");
                break;
            case R.id.iv_framelayout_close:
                ll_frameLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 快手
     */
    private void initKS() {
        // Loads a KS rewarded video and reports the task when playback ends; on a play error it
        // hands over to the platform at index location in the configured list.
        AdvertisingJiLiUtil.initKS(SignTaskActivity.this, new AdvertisingJiLiUtil.OnKSClickListner() {
            @Override
            public void onSucceed(KsRewardVideoAd ksRewardVideoAd) {
                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onPageDismiss() {
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {

                        // Only the entry whose index equals location acts: its code picks the next
                        // helper and location moves one step on, so each failure advances by one.
                        // If location is already past the end, or the code is unknown, the loop
                        // ends and nothing else is tried.
                        for (int j = 0; j < list.size(); j++) {
                            if (j == location) {
                                switch (list.get(j).getPlatformCode()) {
                                    case "adnetqq":
                                        location += 1;
                                        initGGH();
                                        return;
                                    case "csjplatform":
                                        location += 1;
                                        initCSJ();
                                        return;
                                    case "kuaishou":
                                        location += 1;
                                        initKS();
                                        return;

                                }
                            }

                        }

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        performTask();


                    }

                    @Override
                    public void onVideoSkipToEnd(long l) {
                        LogUtil.e("========");

                    }

                    @Override
                    public void onRewardVerify() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onRewardStepVerify(int i, int i1) {

                    }
                });
            }

            @Override
            public void onFailing(String msg) {
            }
        });
    }

    /**
     * 穿山甲
     */
    private void initCSJ() {
        // Loads a CSJ rewarded video sized to the screen; a completed video reports the task, a
        // skipped one only shows a toast, and a video error hands over to the next configured
        // platform.
        AdvertisingJiLiUtil.initCSJ(this, width, height, new AdvertisingJiLiUtil.OnCSJClickListner() {
            @Override
            public void onSucceed(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        performTask();
                    }

                    @Override
                    public void onVideoError() {
                        if (list == null) return;
                        // Example with configured codes [csjplatform, kuaishou, adnetqq]:
                        // showIncentiveVideo plays index 0 and sets location to 1; a CSJ error
                        // plays index 1 (KS) and sets 2; a KS error plays index 2 and sets 3; a
                        // further failure finds no index 3 and stops.
                        for (int j = 0; j < list.size(); j++) {
                            if (j == location) {
                                switch (list.get(j).getPlatformCode()) {
                                    case "adnetqq":
                                        location += 1;
                                        initGGH();
                                        return;
                                    case "csjplatform":
                                        location += 1;
                                        initCSJ();
                                        return;
                                    case "kuaishou":
                                        location += 1;
                                        initKS();
                                        return;

                                }
                            }

                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skipped video gets a toast only; performTask is not called, so nothing
                        // is reported.
                        ToastUtils.show("请观看完整广告");
                    }
                });
            }

            @Override
            public void onFailing(String msg) {
                // A failed load only logs; unlike a playback error, it does not move on to another
                // platform.
                LogUtil.e("===========失败");
            }
        });
    }

    /**
     * 广点通
     */
    private void initGGH() {
        // The GGT helper itself decides when a reward is earned and calls onSucceed, which reports
        // the task; its onFailing walks the platform list the same way as the other two helpers.
        AdvertisingJiLiUtil.initGGT(SignTaskActivity.this, new AdvertisingJiLiUtil.OnGGTClickListner() {
            @Override
            public void onSucceed() {
                performTask();
            }

            @Override
            public void onFailing(String msg) {
                for (int j = 0; j < list.size(); j++) {
                    if (j == location) {
                        switch (list.get(j).getPlatformCode()) {
                            case "adnetqq":
                                location += 1;
                                initGGH();
                                return;
                            case "csjplatform":
                                location += 1;
                                initCSJ();
                                return;
                            case "kuaishou":
                                location += 1;
                                initKS();
                                return;

                        }
                    }

                }
            }
        });
    }

    /****
     * 按配置的广告平台播放激励视频
     */
    public void showIncentiveVideo() {
        // location is the index into the configured platform list of the platform to try next. The
        // entry at that index is played, then location is set to 1, so a later call starts from
        // the second configured platform, or from the first once location has passed the end of
        // the list. If the code at that index matches none of the three
        // cases, nothing is played. With no configuration at all, CSJ is used directly.
        if (list != null) {
            if (location >= list.size()) location = 0;
            // Only index location is ever used, so the loop acts as a bounds-checked lookup; after
            // the wrap above, location is always a valid index here.
            for (int j = 0; j < list.size(); j++) {
                if (j == location) {
                    switch (list.get(j).getPlatformCode()) {
                        case "adnetqq":
                            location = 1;
                            initGGH();
                            return;
                        case "csjplatform":
                            location = 1;
                            initCSJ();
                            return;
                        case "kuaishou":
                            location = 1;
                            initKS();
                            return;
                    }
                }

            }
        } else {
            initCSJ();
        }

    }

    /****
     * 执行任务
     */
    final void performTask() {
        // Runs from the video callbacks and reports to signInTaskModel; the answer arrives in
        // successSignIn, which shows the reward and reloads the screen.
        switch (taskType) {
            case 1://签到
                // Uses the same literal id that the sign-in button stores in taskId, so the
                // sign-in is reported as task 26.
                signInTaskModel.request("26");
                break;
            case 2://打开任务
                signInTaskModel.request(taskId);
                break;
        }
    }

    /****
     * 请求任务列表
     */
    private void task(boolean ISDialog, int page) {
        // Creates each model the first time only, then fires seven requests at once: mall page,
        // sign-in info, balance, task list and three banner groups. The loading bar is hidden by
        // whichever response that hides it arrives first, not by the last one.
        if (signInfoModel == null) signInfoModel = new SignInfoModel(this);
        if (myChangeBalanceModel == null) myChangeBalanceModel = new MyChangeBalanceModel(this);
        // Platform rules come back as a string in httpBean.getData(); a showType other than 200
        // shows the server message instead of the dialog.
        if (taskRulesModel == null) taskRulesModel = new TaskRulesModel(new TaskRulesModel.InfoHint() {

            @Override
            public void successRulesInfo(HttpBean httpBean, int showType, String successMsg, String result) {
                if (showType == 200) {
                    if (rulesDialog == null) {
                        rulesDialog = new RulesDialog(SignTaskActivity.this, R.style.Dialog, "平台规则说明", httpBean.getData(), null);
                    } else {
                        rulesDialog.setConStr(httpBean.getData());
                    }
                    rulesDialog.show();
                } else {
                    ToastUtils.show(successMsg);
                }
            }

            @Override
            public void failedRulesInfo(String failMsg) {
                ToastUtils.show(failMsg);
            }
        });
        if (signInTaskModel == null) signInTaskModel = new SignInTaskModel(this);
        if (bannerModel == null) bannerModel = new HomeBannerModel(this);
        if (bannerModel2 == null) bannerModel2 = new HomeBanner2Model(this);
        if (bannerModel3 == null) bannerModel3 = new HomeBanner3Model(this);
        if (signInTaskListModel == null) signInTaskListModel = new SignInTaskListModel(this);
        if (pointsMallListModel == null) pointsMallListModel = new PointsMallListModel(this);

        if (ISDialog) ll_progress_loading.setVisibility(View.VISIBLE);
        // Page size is fixed at "10", and the keyword is empty, so this returns the unfiltered
        // list for the current page and the last known coordinates.
        pointsMallListModel.request("", "", "true", latitude, longitude, "" + page, "10", "1", "");
        signInfoModel.request();
        myChangeBalanceModel.request();
        // The banner type strings sent here ("2", "1" and "11") are the values successBannerInfo
        // switches on to fill the top pager, the carousel and the bottom pager.
        signInTaskListModel.request("1");
        bannerModel.request("2");
        bannerModel2.request("1");
        bannerModel3.request("11");
    }

    @Override
    public void successListInfo(SignInTaskListBean signInTaskListBean, int showType, String successMsg, String result) {
        ll_progress_loading.setVisibility(View.GONE);
        if (showType != 200 || signInTaskListBean == null) {
            ToastUtils.show(successMsg);
            return;
        }
        // An empty data list shows the server message and leaves the adapter holding its previous
        // rows.
        if (signInTaskListBean.getData().size() > 0) {
            List<SignInTaskListBean.DataDTO> data = signInTaskListBean.getData();
            dataBeanList.addAll(data);
            // Example: a response with ids [26, 27, 33, 34] removes 26 and 34 from data here,
            // keeps 34 as boxTaskData, and the backward loop below removes 33, so the adapter
            // shows only [27]. The iteration runs over dataBeanList while removals happen on data,
            // a separate list.
            for (SignInTaskListBean.DataDTO dataDTO : dataBeanList) {
                if (dataDTO.getId() != 26 && dataDTO.getId() != 34) continue;
                if (dataDTO.getId() == 34) {
                    boxTaskData = dataDTO;
                    // An isClose of 0 shows the box; any other value hides both the box and its
                    // countdown label.
                    if (dataDTO.getIsClose() == 0) {
                        iv_task_box.setVisibility(View.VISIBLE);
                        if (dataDTO.getRemainingSeconds() > 0) {
                            tv_task_second.setVisibility(View.VISIBLE);
                            iv_task_box.setEnabled(false);
                            // The running timer is stopped first, so a reload during a countdown
                            // does not leave two timers writing to the same label.
                            cancel();
                            // Seconds become milliseconds as a long, so 90 remaining seconds start
                            // a 90000 ms countdown that ticks every 1000 ms and re-enables the box
                            // when it finishes.
                            myCountDownTimer = new MyCountDownTimer(dataDTO.getRemainingSeconds() * 1000L, 1000L);
                            myCountDownTimer.start();
                        } else {
                            tv_task_second.setVisibility(View.GONE);
                            iv_task_box.setEnabled(true);
                        }
                    } else {
                        iv_task_box.setVisibility(View.GONE);
                        tv_task_second.setVisibility(View.GONE);
                    }
                }
                data.remove(dataDTO);
            }
            // Walking from the end means a removal never shifts an index that is still to be
            // checked.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).getId() == 33) {
                    data.remove(i);
                }
            }
            dataBeanList.clear();
            dataBeanList.addAll(data);
            signTaskListAdapter.setList(dataBeanList);
        } else {
            ToastUtils.show(successMsg);
        }
    }


    @Override
    public void successListInfo(PointsMallListBean listMallBean, int showType, String successMsg, String result) {
        ll_progress_loading.setVisibility(View.GONE);
        swiperefreshlayout.setRefreshing(false);
        rv_points_mall.setPullLoadMoreCompleted();
        if (showType == 200) {
            // Clearing before the add means a refresh that returns no items leaves the grid empty
            // rather than showing stale items.
            if (page == 1) {
                mList.clear();
                adapter.changeData(mList);
            }
            if (listMallBean.getData().size() > 0) {
                mList.addAll(listMallBean.getData());
                adapter.changeData(mList);
                page++;
            } else {
                ToastUtils.show(successMsg);
            }
            // Height is 281 dp per row of two, minus 10 dp: with 5 items there are 5 / 2 + 5 % 2 =
            // 3 rows, so 3 * 281 - 10 = 833 dp.
            rv_points_mall.getLayoutParams().height = DisplayUtils.dp2px(this, 281) * (mList.size() / 2 + mList.size() % 2) - DisplayUtils.dp2px(this, 10);
        }

    }

    @Override
    public void failedListInfo(String failMsg) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_points_mall.setPullLoadMoreCompleted();
        swiperefreshlayout.setRefreshing(false);
    }


    @Override
    public void successSignIn(SignInTaskBean signInTaskBean, int showType, String successMsg, String result) {
        ll_progress_loading.setVisibility(View.GONE);
        if (showType != 200 || signInTaskBean == null) {
            ToastUtils.show(successMsg);
            return;
        }
        // The overlay stays visible until the close image is tapped, which hides it in
        // getViewOnClick.
        if (signInTaskBean.getData().getRewardMaterialObject() != null) {
            EntityGiftDialog entityGiftDialog = new EntityGiftDialog(this, R.style.Dialog, signInTaskBean.getData().getRewardMaterialObject());
            entityGiftDialog.show();
        } else {
            ll_frameLayout.setVisibility(View.VISIBLE);
            tv_framelayout_score.setText(signInTaskBean.getData().getRewardScore() + "金币");
        }
        // After a reward, all data is reloaded so the balances, sign-in state and task list show
        // the new state. page restarts at 1 so the mall list is reloaded.
        page = 1;
        task(true, page);
    }

    @Override
    public void failedSignIn(String failTip) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successSignInfo(SignInfoBean signInfoBean, int showType, String successMsg, String result) {
        if (showType == 200) {
            if (signInfoBean.getData().getSigned() == 1) {
                tv_signin.setEnabled(false);
                tv_signin.setBackgroundResource(R.drawable.but_bg_24_c4c4c4);
            } else {
                tv_signin.setEnabled(true);
                tv_signin.setBackgroundResource(R.drawable.but_bg_24_ff7b00);
            }
            signInListAdapter.setList(signInfoBean.getData().getDayInfoList());
        } else {
            ToastUtils.show("签到详情接口失败" + successMsg);
        }
    }

    @Override
    public void failedSignInfo(String failTip) {
        ToastUtils.show("获取签到详情异常" + failTip);
    }

    @Override
    public void successBalanceInfo(BalanceBean balanceBean, int showType, String successMsg, String result) {
        ll_progress_loading.setVisibility(View.GONE);
        if (showType == 200) {
            jfNum = balanceBean.getData().getBalanceScore();
            mdNum = String.valueOf(balanceBean.getData().getBalanceMcoin());
            tv_golden.setText(balanceBean.getData().getBalanceScore());
            tv_has_Mdou.setText(balanceBean.getData().getUnlockMcoin() + "");
            tv_unhas_Mdou.setText(balanceBean.getData().getLockMcoin() + "");
        }
    }

    @Override
    public void failedBalanceInfo(String failTip) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBannerInfo(HomeBannerBean homeBanner2Bean, int showType, String successMsg, String bannerType, int errorType) {
        ll_progress_loading.setVisibility(View.GONE);
        if (showType == 200) {
            if (bannerType.equals("2")) {
                List<HomeBannerBean.DataBean.RowsBean> rowsBeans = new ArrayList<>();
                for (int i = 0; i < homeBanner2Bean.getData().getRows().size(); i++) {
                    // Rows are kept only when their name differs from both fixed names; the
                    // comparison is exact, so any other spelling is kept.
                    if (!(homeBanner2Bean.getData().getRows().get(i).getBannerName().equals("美团外卖")
                            || homeBanner2Bean.getData().getRows().get(i).getBannerName().equals("饿了么"))) {
                        rowsBeans.add(homeBanner2Bean.getData().getRows().get(i));
                    }


                }
                HomeList3RightTopAdapter.setList(rowsBeans);
            } else if (bannerType.equals("1")) {
                initViewPager(homeBanner2Bean.getData().getRows());

            } else if (bannerType.equals("11")) {
                HomeList3RightBottomAdapter.setList(homeBanner2Bean.getData().getRows());

            }
        }
    }

    @Override
    public void failedBannerInfo(String failTip) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successQueryTheRewardInfo(SignInTaskBean queryTheRewardInfoBean, int showType, String successMsg, String result) {
        ll_progress_loading.setVisibility(View.GONE);
        if (showType != 200 || queryTheRewardInfoBean == null || queryTheRewardInfoBean.getData() == null) {
            return;
        }
        if (queryTheRewardInfoBean.getData().getRewardMaterialObject() != null) {
            EntityGiftDialog entityGiftDialog = new EntityGiftDialog(this, R.style.Dialog, queryTheRewardInfoBean.getData().getRewardMaterialObject());
            entityGiftDialog.show();
        } else {
            ll_frameLayout.setVisibility(View.VISIBLE);
            tv_framelayout_score.setText(queryTheRewardInfoBean.getData().getRewardScore() + "金币");
        }
        page = 1;
        task(true, page);
    }

    @Override
    public void failedQueryTheRewardInfo(String failTip) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    /**
     * Safe to call whether or not a timer exists; setting the field to null lets the next
     * countdown start from a clean state.
     */
    void cancel() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    /**
     * Counts down the box cooldown, writing the remaining time as HH:MM:SS into tv_task_second and
     * re-enabling the box when the time runs out.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 3725000 ms gives day 0, hour 1, minute 2, second 5 and shows "01:02:05".
            // Whole days are split off and not shown, so the hour field only holds the remainder
            // below 24.
            long day = millisUntilFinished / (1000 * 60 * 60 * 24);
            long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minute = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
            long second = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
            String sHour = hour + "";
            String sMinute = minute + "";
            String sSecond = second + "";
            if (hour < 10) sHour = "0" + hour;
            if (minute < 10) sMinute = "0" + minute;
            if (second < 10) sSecond = "0" + second;
            tv_task_second.setText(sHour + ":" + sMinute + ":" + sSecond);
        }

        @Override
        public void onFinish() {
            tv_task_second.setVisibility(View.GONE);
            iv_task_box.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        eb_commodity.stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdvertisingJiLiUtil.initOnResume();
        page = 1;
        task(true, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancel();
        AdvertisingJiLiUtil.initOnDestroy(this);
        KanNewsSDK.getInstance().logout();
        if (locationManager != null) {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);//- 移除监听器
            }
        }
    }
/*---------积分商城---------------*/
    private PointsMallAdapter adapter;

    /**
     * 位置监听器
     */
    public LocationListener locationListener = new LocationListener() {

        /**
         * 位置信息变化时触发
         *
         */
        public void onLocationChanged(Location location) {
            // Only stores the coordinates; the next mall request picks them up, and no reload is
            // triggered here.
            if (location != null) {
                Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                longitude=location.getLongitude() + "";
                latitude=location.getLatitude() + "";
            }
        }

        /**
         * 状态改变
         *
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        /**
         * 定位提供器启用
         *
         */
        public void onProviderEnabled(String provider) {

        }

        /**
         * 定位提供器关闭
         *
         */
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 获取地理位置信息
     */
    private void getLocation() {
        //获得位置服务。若要查询手机安装的所有提供器,可使用getProviders
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //查询所有可用的地理位置提供器
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over the network provider here; with neither enabled the method stops
        // after a toast and no coordinates are obtained.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.v("TAG", "定位方式GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Log.v("TAG", "定位方式Network");
        } else {
            ToastUtils.show("没有可用的位置提供器");
            return;
        }

        // On API 23 and above, both fine and coarse location must already be granted; otherwise a
        // runtime request is made and the work continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 已获得权限，执行定位获取经纬度操作
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    longitude=location.getLongitude() + "";
                    latitude=location.getLatitude() + "";
                } else {
                    // With no cached fix, updates are requested at most every 3000 ms and for
                    // moves of at least 1 m, and they go to locationListener until onDestroy
                    // removes it.
                    locationManager.requestLocationUpdates(locationProvider, 3000, 1,locationListener);
                }

            } else {
                //未获得Android6.0新增的危险权限，进行运行时权限申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_CODE);
            }
        }else {
            //Android6.0以下，无需进行运行时权限申请，直接执行相关操作
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                longitude=location.getLongitude() + "";
                latitude=location.getLatitude() + "";
            } else {
                locationManager.requestLocationUpdates(locationProvider, 3000, 1,locationListener);
            }
        }


    }

    //通过requestCode区分是哪个申请
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Here the network provider is preferred over GPS. If permission was denied, the location
        // calls throw SecurityException, which is caught and only printed.
        if (requestCode == LOCATION_CODE) {
            try {
                List<String> providers = locationManager.getProviders(true);
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    // 如果是Network
                    locationProvider = LocationManager.NETWORK_PROVIDER;
                } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    // 如果是GPS
                    locationProvider = LocationManager.GPS_PROVIDER;
                }
                Location location = locationManager.getLastKnownLocation(locationProvider);
                //不为空,显示地理位置经纬度
                if (location != null) {
                    Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    longitude=location.getLongitude() + "";
                    latitude=location.getLatitude() + "";
                } else {
                    // This update request uses 0 ms and 0 m, so locationListener receives every
                    // fix the provider reports.
                    locationManager.requestLocationUpdates(locationProvider, 0, 0,locationListener);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }

}
