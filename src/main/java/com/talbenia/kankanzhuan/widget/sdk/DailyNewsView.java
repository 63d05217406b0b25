/*
 * Shows a daily-task screen built from two grids, one of news tasks and one of ladder rewards, and
 * loads both through DailyNewsPresenter. Replies come back to onLoadDatas and onFailure, told
 * apart by TaskEnumerate request type, and are parsed and then posted to the main thread for
 * display. Claiming a reward or finishing a task starts a fresh load. For a urlIntent-1 task the
 * code sends a start request, opens an external browser with a read timer, and on the next
 * onResume uses the remembered CurrentTaskList and isNewWeb to send the end request. Construction
 * starts local statistics timing, and the ON_DESTROY callback stops it.
 */
package com.talbenia.kankanzhuan.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.LadderRewardSuccess;
import com.talbenia.kankanzhuan.entity.entry.LadderRewards;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.entry.guide.GuideUpdataUserResponse;
import com.talbenia.kankanzhuan.entity.event.KanKanNewEvent;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.manager.timers.SDkStatisticsManage;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.DailyNewsPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.presenter.guide.BeginnerGuidePresenter;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.BeginnerGuide;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewOtherActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.HttpResponse;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsUtils;
import com.talbenia.kankanzhuan.widget.dialog.task.EndTaskDialog;
import com.talbenia.kankanzhuan.widget.view.RecyclerSpace;
import com.talbenia.kankanzhuan.widget.view.adapter.TaskListAdapter;
import com.talbenia.kankanzhuan.widget.view.adapter.TaskToDayListAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class DailyNewsView extends LinearLayout implements LifecycleObserver, RequestDataListener {
    /**
     * Main-looper handler of the SDK application; onLoadDatas and onFailure post all view and
     * toast work through it so that work runs on the main thread.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    public Context mContext;

    public DailyNewsPresenter presenter;

    public RecyclerView mDayTaskRv;
    public GridLayoutManager gridLayoutManager;
    public TaskToDayListAdapter mTaskToDayListAdapter;
    public RelativeLayout mloadLayout;
    public RecyclerView mNewsTaskListRv;
    public GridLayoutManager gridLayoutManagers;
    public TaskListAdapter mTaskListAdapter;

    public CountDownTimer mTimer;
    /**
     * The urlIntent-1 task whose browser visit is in progress. It is set before the start request,
     * read by openTaskUrl and onResume, and cleared only when an end reply reports taskStatus 1.
     */
    public NewsTaskList CurrentTaskList;
    /**
     * Reward whose claim was last sent; its id goes into the TaskStatusEvent posted after a
     * successful claim reply.
     */
    public LadderRewards CurrentLadderRewards;

    /**
     * True only when the last selected task had urlIntent 1; together with a non-null
     * CurrentTaskList it makes onResume send the end request instead of reloading.
     */
    public boolean isNewWeb;
    /**
     * Scratch list reused by showTaskList to move finished tasks (status 1) to the end.
     */
    public List<NewsTaskList> TaskCompleted;

    public EndTaskDialog Dialog;

    /**
     * Pixel dimension read from the treasure_chest_about_margin attribute and handed to the reward
     * adapter; stays 0 when the attribute is absent.
     */
    public float margin = 0;
    public DailyNewsView dailyNewsView;
    public View mView;

    /**
     * True while a KanKanNewEvent progress report is in flight, so onResume skips its reload until
     * that report's callback clears the flag and calls onResume itself.
     */
    public boolean isRefrsh;

    public BeginnerGuidePresenter BGPresenter;

    private void EndTaskDialog() {
    }

    public DailyNewsView(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public DailyNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public DailyNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    public DailyNewsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context mContext, AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.DailyNews_Treasure_chest);
        final int N = a.getIndexCount();
        // Only the margin attribute is read; any other index in the styleable is ignored.
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.DailyNews_Treasure_chest_treasure_chest_about_margin) {
                margin = a.getDimension(a.getIndex(i), margin);
            }
        }
        a.recycle();
        //启动本地统计计时
        SDkStatisticsManage.getInstance(mContext);
        // Starts the local statistics timer and launch tracking; onDestroy makes the matching stop
        // calls.
        SDkStatisticsManage.OnCreatTimer();
        SDkStatisticsManage.getInstance(mContext);
        SDkStatisticsManage.OnLanchStart();
        dailyNewsView = this;
        // The margin must already be read here, since initView passes it to TaskToDayListAdapter.
        initView();
    }
//initData: 加载列表数据
    private synchronized void initData() {
        // Both replies arrive in onLoadDatas, and each one hides the loading layout when it is
        // shown.
        presenter.GetLadderRewards(TaskEnumerate.DaiyNewGetLadderRewards);
        presenter.GetTasks(TaskEnumerate.DaiyNewsGetTasks);
    }

    private void initView() {
        presenter = new DailyNewsPresenter(mContext, this,this);
        BGPresenter = new BeginnerGuidePresenter(mContext,this);
        TaskCompleted = new ArrayList<>();

        // During construction the view has no parent yet, so getRootView returns this view: the
        // layout becomes this LinearLayout's child and mView is this view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.sdk_daily_view_layout, (ViewGroup) getRootView(), true);
        mloadLayout = (RelativeLayout) mView.findViewById(R.id.load_news_layout);
        mNewsTaskListRv = (RecyclerView) mView.findViewById(R.id.news_task_rv);
        //加载动画
        mloadLayout.setVisibility(View.VISIBLE);

        mDayTaskRv = (RecyclerView) mView.findViewById(R.id.day_task_rv);
        /*** DailyTask 每日任务*/
        gridLayoutManagers = new GridLayoutManager(mContext, 3);
        mTaskListAdapter = new TaskListAdapter(mContext);
        mTaskListAdapter.setListener(new TaskListAdapter.OnClickSelectTaskListener() {
            @Override
            public void selectTask(final NewsTaskList newsTaskList, boolean isStarter) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // A starter task marks the user through the guide presenter, whose reply is
                // handled under GuideUpUserData, then opens the beginner guide and skips the
                // urlIntent routing.
                if(isStarter){
                    BGPresenter.UpdateUser(TaskEnumerate.GuideUpUserData,1);
                    BeginnerGuide.start(mContext);
                }else{
                    // Only case 1 sets isNewWeb to true, so onResume ends only tasks opened in the
                    // external browser; case 3 opens the video only while the task is not yet
                    // finished (status 1).
                    switch (newsTaskList.getUrlIntent()) {
                        case 1:
                            if(TextUtils.isEmpty(newsTaskList.getUrl())){
                                Toast.makeText(mContext,"该任务无法打开",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CurrentTaskList = newsTaskList;
                            isNewWeb = true;
                            // The browser opens only after a non-empty start reply reaches
                            // onLoadDatas, which posts openTaskUrl.
                            presenter.StartTask(TaskEnumerate.DailyNewsStartTask, newsTaskList.getTaskId(), newsTaskList.getUrl(), 0);
                            break;
                        case 2:
                            isNewWeb = false;
                            NewsWebViewOtherActivity.start(mContext, newsTaskList);
                            break;
                        case 3:
                            isNewWeb = false;
                            if (newsTaskList.getStatus() != 1) {
                                RewardVideoAdBastActivity.start(mContext, newsTaskList);
                            }
                            break;
                        default:
                            isNewWeb = false;
                            NewsWebViewActivity.start(mContext, newsTaskList);
                            break;
                    }
                }

            }
        });
        mNewsTaskListRv.setAdapter(mTaskListAdapter);
        mNewsTaskListRv.setLayoutManager(gridLayoutManagers);
        mNewsTaskListRv.addItemDecoration(new RecyclerSpace(2, ContextCompat.getColor(mContext, R.color.color_E9E9E9)));

        /*** 阶梯奖励*/
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        mTaskToDayListAdapter = new TaskToDayListAdapter(mContext, margin);
        mDayTaskRv.setAdapter(mTaskToDayListAdapter);
        mDayTaskRv.setLayoutManager(gridLayoutManager);
        mTaskToDayListAdapter.setListener(reward -> {
            receiveLadderReward(reward);
        });

        // The context is cast to LifecycleOwner, so the view must be built with an owner context
        // such as an activity, or a ClassCastException is thrown. The observer only logs, and it
        // also sees the event this view posts after a reward claim.
        LiveEventBus.get(TaskStatusEvent.class.getSimpleName(), TaskStatusEvent.class).observe((LifecycleOwner) mContext, new Observer<TaskStatusEvent>() {
            @Override
            public void onChanged(TaskStatusEvent taskStatusEvent) {
                NewsLogUtils.log("TAG", "TaskStatusEvent----" + taskStatusEvent.taskId + "  " + taskStatusEvent.orderId + "  " + taskStatusEvent.coin);
            }
        });
    }

    private void receiveLadderReward(LadderRewards reward) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Only rewards with finishStatus 2 are claimed; taps on any other status do nothing.
        if (reward.getFinishStatus() == 2) {
            CurrentLadderRewards = reward;
            //领取任务
            presenter.ReceiveReward(TaskEnumerate.DailyNewsReceiveReward, reward.getRewardId(), 2);
        }
    }

    private void initAdapter(List<NewsTaskList> taskLists) {
    }

    private void showTaskList(List<NewsTaskList> taskLists) {
        mloadLayout.setVisibility(View.GONE);
        mNewsTaskListRv.setVisibility(View.VISIBLE);

        TaskCompleted.clear();
        // Moves every status-1 task to the end and keeps the relative order within both groups;
        // i-- re-checks the index that the removal shifted down. For example, statuses [1,0,1,0]
        // become [0,0,1,1]. The list is changed in place and is the same object stored in
        // NewsUtils.mTaskList.
        for (int i = 0; i < taskLists.size(); i++) {
            if (taskLists.get(i).getStatus() == 1) {
                TaskCompleted.add(taskLists.get(i));
                taskLists.remove(i);
                i--;
            }
        }
        taskLists.addAll(TaskCompleted);
        mTaskListAdapter.initData(taskLists);
        mTaskListAdapter.notifyDataSetChanged();

        HttpCreatManager.getInstance(mContext).AppTrack(2,"1");
    }

    private void showLadderRewards(List<LadderRewards> rewardsList) {
        mloadLayout.setVisibility(View.GONE);
        mDayTaskRv.setVisibility(View.VISIBLE);
        // Turns per-step counts into running thresholds: the first item takes its
        // differProgressCount, and each later one adds its progressCountNew to the previous total.
        // For example, 3 followed by 5 and 2 gives 3, 8 and 10.
        for (int i = 0; i < rewardsList.size(); i++) {
            if (i == 0) {
                rewardsList.get(i).setProgressSchedule(rewardsList.get(i).getDifferProgressCount());
            } else {
                int Schedule = rewardsList.get(i - 1).getProgressSchedule() + rewardsList.get(i).getProgressCountNew();
                rewardsList.get(i).setProgressSchedule(Schedule);
            }
        }
        mTaskToDayListAdapter.initData(rewardsList);
        HttpCreatManager.getInstance(mContext).AppTrack(3,"1");
    }

    private void startTime(NewsTaskList taskList) {
        // Cancelling first keeps at most one countdown alive; readTime is treated as seconds and
        // ticks every second. onResume cancels it as well.
        stopTime();
        mTimer = new CountDownTimer(taskList.getReadTime() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
        mTimer.start();
    }

    private void stopTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public RecyclerView getmDayTaskRv() {
        return mDayTaskRv;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        //停止本地统计计时
        SDkStatisticsManage.getInstance(mContext);
        SDkStatisticsManage.OnDestroyTimer();
        SDkStatisticsManage.getInstance(mContext);
        SDkStatisticsManage.OnLanchDestroy();
    }

    @Override
    public void onFailure(Throwable t, int requestType, int errorCode, String ErrorStr) {
        // The failure is handled on the main thread because handleRequestFailure shows toasts.
        mainHandler.post(() -> handleRequestFailure(errorCode, ErrorStr, requestType));
    }

    @Override
    public void onLoadDatas(Object object, int type, int errorCode) {
        // Every reply is cast to String, so a non-String object throws ClassCastException before
        // any branch runs.
        String data = (String) object;
        if (type == TaskEnumerate.DailyNewsReceiveReward) {
            // Parsing and all claim feedback run on the main thread, and any exception, including
            // a missing data object, ends in a failure toast.
            mainHandler.post(() -> {
            try {
                if(TextUtils.isEmpty(data)){
                    Toast.makeText(getContext(),"领取失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpResponse httpResponse = JSON.parseObject(data, HttpResponse.class);
                if(httpResponse==null){
                    Toast.makeText(getContext(),"领取失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only code 1 counts as success; any other code shows the server msg in the toast.
                if(httpResponse.code!=1){
                    Toast.makeText(getContext(),"领取失败"+("["+httpResponse.msg+"]"),Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(data);
                NewsLogUtils.log("http-" + mContext.getString(R.string.str_api_receiveReward), jsonObject.toJSONString());
                LadderRewardSuccess ladderRewardSuccess = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString()
                        , new TypeReference<LadderRewardSuccess>() {
                        });
                // Relies on CurrentLadderRewards set by receiveLadderReward. The coin string from
                // KanNewsSDK.getCoin must parse as a double, or the catch shows a failure toast.
                // Reloading the ladder afterwards shows the claimed state.
                LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(CurrentLadderRewards.getRewardId(), "", Double.parseDouble(KanNewsSDK.getInstance().getCoin(ladderRewardSuccess.getCoin()))));
                presenter.GetLadderRewards(TaskEnumerate.DaiyNewGetLadderRewards);

            }catch (Exception e){
                Toast.makeText(getContext(),"领取失败"+("["+e.toString()+"]"),Toast.LENGTH_SHORT).show();
            }
            });

        }//任务开始通知
        else if (type == TaskEnumerate.DailyNewsStartTask) {
            // With an empty start reply the browser is not opened, but CurrentTaskList and
            // isNewWeb stay set, so the next onResume still sends the end request.
            if(TextUtils.isEmpty(data)){
                return;
            }
            mainHandler.post(() -> openTaskUrl());
            HttpCreatManager.getInstance(mContext).AppTrack(5,"1");
        }///任务结束通知
        else if (type == TaskEnumerate.DaiyNewsEndTask) {
            try {

                if(TextUtils.isEmpty(data)){
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                if(jsonObject==null){
                    return;
                }
                // An end reply is acted on only when it has a data key; parse exceptions are just
                // tracked.
                if(jsonObject.containsKey("data")){
                    mainHandler.post(() -> handleEndTask(jsonObject));
                    HttpCreatManager.getInstance(mContext).AppTrack(6,"1");
                }

            }catch (Exception e){
                HttpCreatManager.getInstance(mContext).AppTrack(26,"1");
            }

        }// 任务列表
        else if (type == TaskEnumerate.DaiyNewsGetTasks) {
            if(TextUtils.isEmpty(data)){
                // Each of these failure paths goes through sendFailure, which hides the loading
                // layout and shows a toast.
                sendFailure(-101,"任务列表数据为空");
                return;
            }
            try {
                HttpResponse httpResponse = JSON.parseObject(data, HttpResponse.class);
                if(httpResponse==null){
                    sendFailure(-101,"任务列表数据为空");
                    return;
                }
                if(httpResponse.code!=1){
                    sendFailure(httpResponse.code,httpResponse.msg);
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                // The data field must be an array; if it is missing, the null access is caught and
                // reported as -103.
                List<NewsTaskList> taskLists = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(),NewsTaskList.class);
                // Stored before display; showTaskList later reorders this same list object.
                NewsUtils.mTaskList = taskLists;
                mainHandler.post(() -> showTaskList(taskLists));
            }catch (Exception e){
                sendFailure(-103,e.toString());
                HttpCreatManager.getInstance(mContext).AppTrack(22,"1");
            }

        }// 阶梯列表
        else if (type == TaskEnumerate.DaiyNewGetLadderRewards) {
            if(TextUtils.isEmpty(data)){
                sendFailure(-101,"任务列表数据为空");
                return;
            }
            try {
                HttpResponse httpResponse = JSON.parseObject(data, HttpResponse.class);
                if(httpResponse==null){
                    sendFailure(-101,"任务列表数据为空");
                    return;
                }
                if(httpResponse.code!=1){
                    sendFailure(httpResponse.code,httpResponse.msg);
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                List<LadderRewards> rewards = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(),LadderRewards.class);
                // Stored as is; showLadderRewards then writes the running thresholds into these
                // same objects.
                NewsUtils.mLadderRewardsList = rewards;
                mainHandler.post(() -> showLadderRewards(rewards));
            }catch (Exception e){
                sendFailure(-103,e.toString());
                HttpCreatManager.getInstance(mContext).AppTrack(23,"1");
            }

        } else if (type == TaskEnumerate.GuideUpUserData) {
            if(TextUtils.isEmpty(data)){
                return;
            }
            JSONObject jsonObject = JSON.parseObject(data);
            if(jsonObject!=null){
                if(jsonObject.containsKey("data")){
                    mainHandler.post(()->{
                                // The full reply is parsed again; only a flag of 1 is saved, so
                                // any other value leaves KanNewsSDK unchanged.
                                GuideUpdataUserResponse NewUserFlag = JSON.parseObject(data, GuideUpdataUserResponse.class);
                                if (NewUserFlag == null || NewUserFlag.getData() == null) {
                                    return;
                                }
                                if (NewUserFlag.getData().getNewUserFlag() == 1) {
                                    KanNewsSDK.getInstance();
                                    KanNewsSDK.setNewUserFlag(NewUserFlag.getData().getNewUserFlag());
                                }
                            }
                    );
                }
            }

        }
    }

    /**
     * Code -204 calls onResume, which ends a pending web task or reloads. Every other code,
     * including the -99, -101 and -103 used here, hides the loading layout and shows the message,
     * except -99, whose message handleRequestFailure has already shown.
     */
    private void sendFailure(int code,String msg){
        if (code == -204) {
            onResume();
        } else {
            mainHandler.post(() -> {
                mloadLayout.setVisibility(View.GONE);
                if (code != -99) Toast.makeText(mContext, "Code：" + code + msg, Toast.LENGTH_SHORT).show();
            });
        }
    }


    private void handleRequestFailure(int errorCode, String errorStr, int type) {
        // This toast is why the -99 codes passed to sendFailure below skip a second one. Load
        // failures also hide the loading layout, while claim, start and end failures only toast,
        // log and possibly track.
        Toast.makeText(mContext, "Code：" + errorCode + errorStr, Toast.LENGTH_SHORT).show();
        NewsLogUtils.log("mobius", "每日任务====类型：" + type + "   Code：" + errorCode + "  ErrorStr：" + errorStr);
        if (type == TaskEnumerate.DailyNewsReceiveReward) {

        } else if (type == TaskEnumerate.DailyNewsStartTask) {
            HttpCreatManager.getInstance(mContext).AppTrack(25,"1");

        } else if (type == TaskEnumerate.DaiyNewsEndTask) {
            HttpCreatManager.getInstance(mContext).AppTrack(26,"1");

        } else if (type == TaskEnumerate.DaiyNewsGetTasks) {
            sendFailure(-99,"请求失败："+errorStr);
            HttpCreatManager.getInstance(mContext).AppTrack(22,"1");
        } else if (type == TaskEnumerate.DaiyNewGetLadderRewards) {
            sendFailure(-99,"请求失败："+errorStr);
            HttpCreatManager.getInstance(mContext).AppTrack(23,"1");
        }
    }


    private void openTaskUrl() {
        try {
            // If the URL is null or no app can handle the intent, the catch shows a toast and no
            // timer starts, but CurrentTaskList stays set.
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(CurrentTaskList.getUrl()));
            mContext.startActivity(it);
            startTime(CurrentTaskList);
            Toast.makeText(mContext, "体验" + CurrentTaskList.getReadTime() + "秒", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(mContext, "打开任务失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reads the data object of an end reply. Only taskStatus 1 clears CurrentTaskList and reloads
     * both lists; any other status keeps it, so the next onResume sends the end request again.
     */
    private void handleEndTask(JSONObject objectData) {
        TaskProgress taskProgress;
        try {
            taskProgress = JSON.parseObject(objectData.getJSONObject("data").toJSONString(), TaskProgress.class);
        } catch (Exception e) {
            HttpCreatManager.getInstance(mContext).AppTrack(26,"1");
            return;
        }
        if (taskProgress == null) {
            return;
        }
        if (taskProgress.getTaskStatus() == 1) {
            EndTaskDialog();
            CurrentTaskList=null;
            initData();
        }
    }

    /*****************
     * 刷新操作
     ****************/

    public synchronized void onRefresh() {
        // Reloads both lists whatever the state of the flags, unlike onResume.
        initData();
    }

    // 当有生命周期事件发生时，这里就会有回调
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        try {
            // Coming back to the screen always cancels the read countdown.
            stopTime();
            Log.d("KanNewsSDK-http", "onResume-----："+(CurrentTaskList!=null)+"   "+isNewWeb);
            // A pending browser task takes priority. Otherwise the lists reload unless a progress
            // report is in flight.
            if (CurrentTaskList != null && isNewWeb) {
                presenter.EndTask(TaskEnumerate.DaiyNewsEndTask, CurrentTaskList.getTaskId(), CurrentTaskList.getUrl(), 0);
            } else if(!isRefrsh){
                // No load is attempted until the SDK has a user id, app key and token.
                if(TextUtils.isEmpty(KanNewsSDK.getInstance().getUserId())
                        || TextUtils.isEmpty(KanNewsSDK.getInstance().getAppKey())
                        || TextUtils.isEmpty(KanNewsSDK.getInstance().getToken()) ){
                    return;
                }
                initData();
            }
        } catch (Exception e) {

        }
    }

    public void setObserve(LifecycleOwner owner){
        LiveEventBus.get(KanKanNewEvent.class.getSimpleName(), KanKanNewEvent.class).observe(owner, new Observer<KanKanNewEvent>() {
            @Override
            public void onChanged(KanKanNewEvent kanKanNewEvent) {
                // Set before sending, so a resume during the request does not reload. Both
                // callbacks clear it and call onResume, which reloads the lists or ends a pending
                // browser task.
                isRefrsh = true;
                NewsLogUtils.log("TAG", "onChanged--"+kanKanNewEvent.getId()+"  "+kanKanNewEvent.getUrl());
                // The request body starts from the client's default JSON and adds the task id,
                // URL, statisticsType 0 and the event's size as task progress.
                JSONObject objectData = HttpClient.getInstance().getJsonDefault();
                objectData.put(mContext.getString(R.string.str_task_Id), kanKanNewEvent.getId());
                objectData.put(mContext.getString(R.string.str_http_url),kanKanNewEvent.getUrl());
                objectData.put(mContext.getString(R.string.str_statisticsType), 0);
                objectData.put(mContext.getString(R.string.str_task_taskProgress), kanKanNewEvent.getSize());
                HttpClient.getInstance().sendHttp(mContext.getString(R.string.str_api_useing), objectData, new NetCallback() {
                    @Override
                    public void failed(int code, String msg) {
                        isRefrsh = false;
                        onResume();
                    }

                    @Override
                    public void success(String msg) {
                        isRefrsh = false;
                        onResume();
                    }
                });
            }
        });
    }

}
