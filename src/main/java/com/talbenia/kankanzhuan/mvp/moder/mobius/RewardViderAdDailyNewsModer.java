/*
 * Drives one daily reward-video task through start, progress and end requests for the NewsTaskList
 * given at construction. The constructor sends the start request unless the task's status is
 * already 1. A successful start posts a TaskStatusEvent with the task id and calls initAd on the
 * main thread, while a failed start shows a toast there. endTask and ongoingTask copy the server's
 * task status into NTask, and endTask posts a TaskStatusEvent with order id and coin when that
 * status is 1. Numeric tracking events go through HttpCreatManager at each step.
 */
package com.talbenia.kankanzhuan.mvp.moder.mobius;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.presenter.BrowseEarnPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class RewardViderAdDailyNewsModer {
    public RewardVideoAdBastActivity activity;
    public NewsTaskList  NTask;//当前的每日任务


    public BrowseEarnPresenter presenter;
    /**
     * Main-looper handler that the start callbacks use to show the toast and call initAd.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    public RewardViderAdDailyNewsModer(NewsTaskList NTask, RewardVideoAdBastActivity activity){
        this.activity = activity;
        this.NTask = NTask;
        NewsLogUtils.log("mobius","每日任务----激励视频："+NTask.getUrl()+"  "+NTask.getTaskId());
        // Status 1 marks a finished task, and then no start request is made, so initAd is never
        // reached from here.
        if(NTask.getStatus()!=1)
            startTask(TaskEnumerate.MobiusStartTask,NTask.getTaskId(),NTask.getUrl(),0);

    }
    public void initAd( String appId){

        NewsLogUtils.log("mobius","initAd----："+appId+"   "+NTask.getUrl());
    }

    /**
     * Shows no message; only a flag equal to MobiusEndTask closes the activity, and every other
     * failure is dropped.
     */
    public void onFailure(Throwable t, int flag, int errorCode, String errMsg) {


        if(flag==TaskEnumerate.MobiusEndTask)
            activity.finish();
    }

    public void startTask(int Type, String taskId, String taskUrl, int statisticsType) {

        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(activity.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(activity.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(activity.getString(R.string.str_statisticsType), statisticsType);

        HttpClient.getInstance().sendHttp(activity.getString(R.string.str_api_start_task),mJsonObject,
                new NetCallback() {
                    @Override
                    public void failed(int code, String errCode) {
                        // The toast is posted to the main handler, and the two failure tracking
                        // events follow.
                        mainHandler.post(()-> showStartFailure());

                        HttpCreatManager.getInstance(activity).AppTrack(25,String.valueOf("1"));
                        HttpCreatManager.getInstance(activity).AppTrack(27,String.valueOf("1"));

                    }

                    @Override
                    public void success(String data) {
                        if(TextUtils.isEmpty(data)) return;
                        //通知任务已开始
                        LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(NTask.getTaskId()));
                        mainHandler.post(()-> initAdOnStartSuccess());
                        HttpCreatManager.getInstance(activity).AppTrack(5,String.valueOf("1"));
                        HttpCreatManager.getInstance(activity).AppTrack(7,String.valueOf("1"));

                    }
                    private void showStartFailure(){
                        Toast.makeText(activity,"该任务执行开始失败，请重新打开该页面",Toast.LENGTH_SHORT).show();

                    }
                    //请求成功后初始化广告
                    private void initAdOnStartSuccess(){
                        initAd(NTask.getUrl());

                    }

                });

    }
    //上传任务完成
    public void endTask(int Type ,String taskId, String taskUrl, int statisticsType){

        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(activity.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(activity.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(activity.getString(R.string.str_statisticsType), statisticsType);
        HttpClient.getInstance().sendHttp(activity.getString(R.string.str_api_end_task),mJsonObject,new NetCallback() {
            @Override
            public void failed(int code, String errCode) {

                onFailure(null,Type,code,errCode);
            }

            @Override
            public void success(String data) {
                try {
                    // Early returns leave NTask's status unchanged and post no event.
                    if (TextUtils.isEmpty(data)) return;
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject == null || !jsonObject.containsKey("data")) return;

                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    TaskProgress taskProgress = JSON.parseObject(dataObj.toJSONString(), TaskProgress.class);
                        // The server status is copied whatever its value, so a non-1 reply can
                        // overwrite an earlier status.
                        NTask.setStatus(taskProgress.getTaskStatus());
                         // The completion event carries the order id and coin from the reply, e.g.
                         // status 1 triggers it and status 0 does not.
                         if(taskProgress.getTaskStatus()==1)
                             LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(NTask.getTaskId(), taskProgress.getOrderId(),taskProgress.getCoin()));
                }catch (Exception e){

                    // Parse errors reach onFailure with code 0 and close the activity only when
                    // Type is MobiusEndTask.
                    onFailure(null,Type,0, e.getLocalizedMessage());
                }



            }
        });
    }

    //用户进行中上传--进度 -上传进度


    public void ongoingTask(int Type ,String taskId, String taskUrl, int statisticsType,int taskProgress){

        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(activity.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(activity.getString(R.string.str_http_url), taskUrl);
        NewsLogUtils.log("ongoingTask","ongoingTask----"+(activity==null)+"  "+statisticsType);
        mJsonObject.put(activity.getString(R.string.str_statisticsType), statisticsType);
        // The progress value is sent as given; no range is checked here.
        mJsonObject.put(activity.getString(R.string.str_task_taskProgress), taskProgress);
        HttpClient.getInstance().sendHttp(activity.getString(R.string.str_api_useing),mJsonObject,new NetCallback() {
            @Override
            public void failed(int code, String errCode) {

                onFailure(null,Type,code,errCode);
            }

            @Override
            public void success(String data) {
                try {
                    if (TextUtils.isEmpty(data)) return;
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject == null || !jsonObject.containsKey("data")) return;

                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    TaskProgress Progress = JSON.parseObject(dataObj.toJSONString(), TaskProgress.class);
                    // Updates the status but posts no event, even when the server reports status
                    // 1.
                    NTask.setStatus(Progress.getTaskStatus());
                    // Tracks event 6 on success and event 26 when parsing throws.
                    HttpCreatManager.getInstance(activity).AppTrack(6,String.valueOf("1"));
                }catch (Exception e){
                    HttpCreatManager.getInstance(activity).AppTrack(26,String.valueOf("1"));
                    onFailure(null,Type,0, e.getLocalizedMessage());
                }



            }
        });
    }
}
