/*
 * A LinearLayout widget that shows a two-column grid of banner tasks, loads the grid through a
 * BannerPresenter and reports back through onLoadDatas and onFailure. onResume either hides the
 * view when user id, app key or token is empty, or shows it, asks for a coin claim for the last
 * launched task and reloads the list. Clicking a type 4 or 7 task stores bannerKey and startTime,
 * so a later resume sends them as a claim. Parsed results and view changes are posted to a
 * main-looper handler, and coin dialogs open either from a claim response or from a
 * "BannerStatusEvent" bus message.
 */
package com.talbenia.kankanzhuan.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aggregate.search.searchlibrary.AggregateSearchActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerCoins;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.manager.timers.SDkStatisticsManage;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.BannerPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.mvp.ui.taskes.BrowseEarnListActivity;
import com.talbenia.kankanzhuan.mvp.ui.taskes.FastAppTaskListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.ShowWebViewActivity;
import com.talbenia.kankanzhuan.net.HttpResponse;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsUtils;
import com.talbenia.kankanzhuan.widget.dialog.BannerCoinDialog;
import com.talbenia.kankanzhuan.widget.view.GridSpacingItemDecoration;
import com.talbenia.kankanzhuan.widget.view.adapter.TaskBannerAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class BannerKanView extends LinearLayout implements LifecycleObserver, RequestDataListener {

    public Context mContext;

    public View mView;

    public RelativeLayout mloadLayout;

    public RecyclerView mNewsTaskListRv;

    public TaskBannerAdapter mTaskListAdapter;

    public BannerPresenter presenter;

    /**
     * Built on the application's main looper, so runnables posted here run on the UI thread
     * whatever thread posts them. KanNewsSDK.app must already be set when the view is constructed,
     * or this field initializer throws.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());

    //轮播是否直接进入页面标识
    public boolean gotoPage;

    /**
     * Set when a task is launched. It is cleared on every click, and after a successful list load
     * only if no newer launch came after the claim, so only the most recent launch is claimed.
     */
    public String bannerKey;
    /**
     * Time the pending task was launched. It is sent with bannerKey in the claim and compared
     * against claimedTime after a list load.
     */
    public long startTime;
    /**
     * Copy of startTime taken when a claim request is sent. It lets a later list load tell whether
     * a newer launch has replaced the claimed one.
     */
    private long claimedTime;
    /**
     * Limits the -204 retry in sendFailure to one per resume. onResume sets it back to false.
     */
    private boolean reloaded;

    /**
     * Debounce flag for launches. Type 4 clicks are ignored while it is true, and runnable clears
     * it 500 ms after a type 4 or 7 launch.
     */
    public boolean search=false;

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            search=false;
        }
    };

    /**
     * Every constructor sets mContext before init and initView because both methods read it.
     */
    public BannerKanView(Context context) {
        super(context);
        mContext=context;
        init(context,null);
        initView();
    }

    public BannerKanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context,attrs);
        initView();
    }

    public BannerKanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(context,attrs);
        initView();
    }

    public BannerKanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext=context;
        init(context,attrs);
        initView();
    }

    private void hide(){
        setVisibility(GONE);
    }

    private void show2(){
        setVisibility(VISIBLE);
    }

    private void init(Context mContext, AttributeSet attr) {
        // Starts the statistics timers. onDestroy stops them through the matching destroy calls.
        SDkStatisticsManage.getInstance(mContext).OnCreatTimer();
        SDkStatisticsManage.getInstance(mContext).OnLanchStart();
        // The presenter receives this view, which implements RequestDataListener and so gets the
        // list and claim results.
        presenter=new BannerPresenter(mContext,this,this);
    }

    private void initView() {
        // During construction the view has no parent yet, so getRootView() returns this view. The
        // layout is inflated into this LinearLayout, and inflate returns this view as mView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.sdk_banner_view_layout, (ViewGroup) getRootView(), true);
        mloadLayout = (RelativeLayout) mView.findViewById(R.id.load_news_layout);
        mNewsTaskListRv = (RecyclerView) mView.findViewById(R.id.banner_task_rv);
        // The loading layout stays visible and the grid stays hidden until showTaskList receives a
        // successful list.
        mloadLayout.setVisibility(VISIBLE);
        mNewsTaskListRv.setVisibility(GONE);
        mTaskListAdapter = new TaskBannerAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        // Every item returns span 1, so each task takes exactly one of the two columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        mNewsTaskListRv.setLayoutManager(gridLayoutManager);
        mNewsTaskListRv.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(6.0F),false));
        mNewsTaskListRv.setAdapter(mTaskListAdapter);
        mTaskListAdapter.setListener(new TaskBannerAdapter.OnClickSelectTaskListener() {
            @Override
            public void selectTask(View view, BannerTaskList info, int position) {
                // Taps judged too fast by FastClickUtils are dropped before any state changes.
                if (FastClickUtils.isFastClick()){
                    return;
                }
                // Any accepted tap drops the pending claim key. Only types 4 and 7 store a new
                // one, so opening another kind of task means the next resume sends no claim.
                bannerKey="";
                // Type 4 opens aggregate search and records key and time for the claim, unless
                // another launch happened within the last 500 ms.
                if (info.getType() == 4) {
                    if (search){
                        return;
                    }
                    search=true;
                    mainHandler.postDelayed(runnable,500);
                    bannerKey = info.getBannerKey();
                    startTime = NewsUtils.getNowTime();
                    startAggregateSearch(info.getBannerKey(),info.getBannerPkg());
                }else if (info.getType() == 1){
                    /**
                     * 浏览赚钱
                     */
                    BrowseEarnListActivity.start(mContext, info.getBannerId(), "22",info.getTitle());
                }else if (info.getType() == 5){
                    /**
                     * 快应用
                     */
                    FastAppTaskListActivity.start(mContext, info.getBannerId(), info.getTitle(),info.getTitle());
                }else if (info.getType() == 6){
                    // Type 6 opens the web view with the task's coin value as its argument.
                    ShowWebViewActivity.start(mContext,info.getCoin());
                }else if (info.getType() == 7){
                    // 激励视频
                    search=true;
                    mainHandler.postDelayed(runnable,500);
                    bannerKey = info.getBannerKey();
                    startTime = NewsUtils.getNowTime();
                    RewardVideoAdBastActivity.start(mContext, info);
                }else if (info.getType() != 8){
                    BrowseEarnListActivity.start(mContext, info.getBannerId(), "22",info.getTitle());
                }
            }
        });
        //用来接收金币变更消息的接收器
        LiveEventBus.get("BannerStatusEvent", Integer.class).observe((LifecycleOwner) mContext, new Observer<Integer>() {
            @Override
            public void onChanged(Integer aBoolean) {
                NewsLogUtils.log("mobius","收到金币领取通知----"+aBoolean);
                BannerCoinDialog coinDialog=new BannerCoinDialog(mContext,aBoolean);
                coinDialog.show();
            }
        });
    }

    /**
     * Only code -204 triggers a reload of the banner list, once per resume. Every other
     * code is dropped here.
     */
    private void sendFailure(int code,String msg){
        if (code==-204 && !reloaded){
            reloaded=true;
            presenter.GetBanner(TaskEnumerate.BannerGetBanners);
        }
    }

    private void startAggregateSearch(String pid,String pkg){
        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
        builder.appendQueryParameter("pid", pid);
        builder.appendQueryParameter("uid", KanNewsSDK.getInstance().getUserId());
        Uri uri = builder.build();
        NewsLogUtils.log("TAG","startAggregateSearch----"+pid+"   "+KanNewsSDK.getInstance().getUserId());
        Intent aint = new Intent(mContext, AggregateSearchActivity.class);
        aint.setData(uri);
        aint.setPackage(pkg);
        mContext.startActivity(aint);
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Stops the statistics timers started in init. Removing runnable keeps the search-flag
        // reset from running after destroy.
        SDkStatisticsManage.getInstance(mContext).OnDestroyTimer();
        SDkStatisticsManage.getInstance(mContext).OnLanchDestroy();
        if (mainHandler!=null){
            mainHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onFailure(Throwable e, int requestID, int code, String msg) {
        // Failures are handed to the main handler because showFailure shows a Toast.
        mainHandler.post(() -> {
            showFailure(code,msg,requestID);
        });
    }

    @Override
    public void onLoadDatas(Object object, int requestID, int state) {
        String result = (String) object;
        NewsLogUtils.log("http-onLoadDatas","result："+result);
        if (requestID== TaskEnumerate.BannerUserBannerCoins){
            // A claim response that is empty or whose code is not 1 is ignored without any
            // message. A parse error sends -103, which sendFailure drops.
            if(TextUtils.isEmpty(result)) {
                return ;
            }
            try{
                HttpResponse response = JSON.parseObject(result, HttpResponse.class);
                if (response.code == 1) {

                    JSONObject jsonObject= JSON.parseObject(result);
                    NewsLogUtils.log("http-"+mContext.getString(R.string.str_api_userBannerCoins),jsonObject.toJSONString());
                    // Only the "data" object is mapped to BannerCoins, and showCoinDialog opens a
                    // dialog only when its count is above zero.
                    BannerCoins bannerCoins = JSONObject.toJavaObject(jsonObject.getJSONObject("data"), BannerCoins.class);
                    mainHandler.post(() -> {
                        showCoinDialog(bannerCoins);
                    });
                }

            }catch (Exception e){
                sendFailure(-103,e.toString());
            }
        }else if (requestID==TaskEnumerate.BannerGetBanners){
            // An empty or unparsable list response goes to sendFailure with -101 or -103, so the
            // grid keeps showing the loading layout.
            if(TextUtils.isEmpty(result)) {
                sendFailure(-101,"任务列表数据为空");
                return ;
            }
            try{
                HttpResponse response = JSON.parseObject(result, HttpResponse.class);
                if(null == response) {
                    sendFailure(-101,"任务列表数据为空");
                    return;
                }
                if (response.code != 1) {
                    sendFailure(response.code,response.msg);
                }else {
                    // Example: a task is launched at 1000, and the resume sets claimedTime to 1000
                    // and sends the claim. If no launch follows, this post clears the key. If the
                    // user launches again at 2000 first, 2000 differs from 1000 and the new key is
                    // kept for the next claim. This post is queued before showTaskList, so a key
                    // set there by an auto-launch is not cleared.
                    mainHandler.post(() -> {
                        if (startTime==claimedTime){
                            bannerKey="";
                        }
                    });
                    // The "data" array is turned back into JSON text and parsed as BannerTaskList
                    // items. A missing array throws and ends in the -103 branch.
                    List<BannerTaskList> taskLists = JSONArray.parseArray(JSON.parseObject(result).getJSONArray("data").toJSONString(), BannerTaskList.class);
                    mainHandler.post(() -> {
                        showTaskList(taskLists);
                    });
                }
            }catch (Exception e){
                sendFailure(-103,e.toString());
                // A list parse failure is also tracked with event 21, the same event showFailure
                // sends for failed list requests.
                HttpCreatManager.getInstance(mContext).AppTrack(21,"1");
            }
        }
    }

    public void onRefresh(){
        // A manual refresh runs the same credential check, claim and reload as a lifecycle resume.
        onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        // If any of user id, app key or token is empty, the view is hidden and nothing is
        // requested.
        if (TextUtils.isEmpty(KanNewsSDK.getInstance().getUserId()) || TextUtils.isEmpty(KanNewsSDK.getInstance().getAppKey())|| TextUtils.isEmpty(KanNewsSDK.getInstance().getToken())){
            mainHandler.post(() -> {
                hide();
            });
            return;
        }else{
            mainHandler.post(() -> {
                show2();
            });
        }
        reloaded=false;
        // A claim is sent only while a launch key is pending. The same key and time go out on
        // every resume until a later list load or a click clears the key.
        if (!TextUtils.isEmpty(bannerKey)){
            claimedTime=startTime;
            presenter.UserBannerCoins(TaskEnumerate.BannerUserBannerCoins,bannerKey,startTime);
        }
        presenter.GetBanner(TaskEnumerate.BannerGetBanners);
    }

    private void showCoinDialog(BannerCoins bannerCoins){
        if (bannerCoins.getCoinCount()>0){
            BannerCoinDialog coinDialog=new BannerCoinDialog(mContext,bannerCoins.getCoinCount());
            coinDialog.show();
        }
    }

    private void showTaskList(List<BannerTaskList> taskLists){
        // The single-task auto-launch happens at most once in the view's lifetime, because
        // gotoPage is never set back to false. It also needs the task's skip flag to equal 1.
        if (taskLists!=null && taskLists.size()==1 && !gotoPage){
            //如果只有一个轮播专题，并且服务端标识跳转，则直接拉起聚合搜索
            BannerTaskList bannerTaskList = taskLists.get(0);
            if (bannerTaskList.getSkipFlag()==1){
                gotoPage=true;
                // Recording key and time here lets the auto-launched search be claimed on the next
                // resume, just like a type 4 click.
                bannerKey = bannerTaskList.getBannerKey();
                startTime = NewsUtils.getNowTime();
                startAggregateSearch(bannerTaskList.getBannerKey(),bannerTaskList.getBannerPkg());
            }
        }
        mloadLayout.setVisibility(GONE);
        mNewsTaskListRv.setVisibility(VISIBLE);
        // The list is handed to the adapter even when it is empty, and the load is tracked with
        // event 1.
        mTaskListAdapter.initData(taskLists);
        HttpCreatManager.getInstance(mContext).AppTrack(1,"1");
    }



    private void showFailure(int code,String msg,int typeID){
        // Every failure shows a toast with its code and message, whether it came from the list
        // request or the claim request.
        Toast.makeText(mContext, "Code："+code+msg, Toast.LENGTH_SHORT).show();
        if (typeID==TaskEnumerate.BannerGetBanners){
            sendFailure(-99,"请求失败："+msg);
            HttpCreatManager.getInstance(mContext).AppTrack(21,"1");
        }
    }
}
