/*
 * Runs one sub-task of a banner reward-video task against the server, starting with a request for
 * the banner's sub-task list made in the constructor. On success, the item at ItemPostion becomes
 * BSTask, and initAd starts it unless its status is already 1. endTask later sends the end
 * request, and on success marks BSTask done on the main thread, posts the banner's coin value on
 * "BannerStatusEvent", and closes the activity. BSTask stays null until the list reply arrives, so
 * initAd, startTask and endTask must not run before that. Each step sends a numeric tracking event
 * through HttpCreatManager.
 */
package com.talbenia.kankanzhuan.mvp.moder.mobius;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class  RewardVideoAdBannerModer implements RequestDataListener {
    public RewardVideoAdBastActivity activity;
    public BannerTaskList BTask;//Banner当前的广告任务
    public boolean TaskIsEnd = false;
    public BannerSubTaskList BSTask;//当前的广告任务配置信息
    public int  ItemPostion= 0;//当前任务位置
    /**
     * Handler on the app's main looper, used to run status updates from the end-task callback on
     * the main thread.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());

    public RewardVideoAdBannerModer( BannerTaskList BTask, RewardVideoAdBastActivity activity){
        this.activity = activity;
        this.BTask = BTask;
        // Always asks for taskType 1 of this banner; nothing else is fetched until this reply
        // comes back.
        initData(TaskEnumerate.MobiusBannerSubtasks,BTask.getBannerId(),1);

    }
    public void initAd(String appId){

        NewsLogUtils.log("mobius","initAd----："+appId+"   "+BSTask.getUrl());
        // A status of 1 is treated as already completed, so no start request is sent for it.
        if(BSTask.getStatus()!=1)
            startTask();
    }
    //开始当前任务
    public void startTask(){
        // Sends the current sub-task with a fixed statisticsType of 3 and the current ItemPostion.
        StartTask(TaskEnumerate.MobiusStartTask, BSTask.getTaskId(), BSTask.getUrl(), 3,BTask.getBannerId(),ItemPostion);


    }
    //开始Banner小任务
    public void StartTask(int type, String taskId, String taskUrl, int statisticsType, String bannerId,int ItemPostion) {

        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(activity.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(activity.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(activity.getString(R.string.str_statisticsType), statisticsType);
        mJsonObject.put(activity.getString(R.string.str_task_bannerId), bannerId);
        HttpClient.getInstance().sendHttp(activity.getString(R.string.str_api_start_task), mJsonObject, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                // Failures go through onFailure with the caller's type, so they only show a toast
                // unless that type is MobiusEndTask.
                onFailure(null, type, code, errCode);
            }

            @Override
            public void success(String data) {
                // An empty reply is ignored and no tracking event is sent.
                if (TextUtils.isEmpty(data)) return;

                HttpCreatManager.getInstance(activity).AppTrack(5,String.valueOf("1"));

            }
        });

    }

    public void initData(int type, String key, int taskType){
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        // Uses literal key names here, while the other requests take their keys from string
        // resources.
        mJsonObject.put("bannerId", key);
        mJsonObject.put("taskType",taskType);

        HttpClient.getInstance().sendHttp(activity.getString(R.string.str_api_getBannerTasks), mJsonObject,
                new NetCallback() {
                    @Override
                    public void failed(int code, String errCode) {
                        onFailure(null, type, code, errCode);
                    }

                    @Override
                    public void success(String data) {
                        NewsLogUtils.log("mobius","Banner广告----initData请求返回数据："+data);
                        try {
                            JSONObject jsonObject = JSON.parseObject(data);
                            // Expects data.taskResponseList; if either key is missing, the
                            // resulting exception is caught below and only event 24 is sent.
                            String dataObj = jsonObject.getJSONObject("data")
                                    .getJSONArray("taskResponseList").toJSONString();
                            List<BannerSubTaskList> list = JSONArray.parseArray( dataObj ,BannerSubTaskList.class);

                            // With ItemPostion 0 the list needs at least one entry; an empty list
                            // takes the else branch with code -99.
                            if(null!=list&& list.size()>ItemPostion){
                                BSTask = list.get(ItemPostion);
                                NewsLogUtils.log("mobius","Banner广告----initData："+BSTask.getUrl());

                                // The sub-task URL is passed as the appId argument, which initAd
                                // only logs.
                                initAd(list.get(ItemPostion).getUrl());
                                HttpCreatManager.getInstance(activity).AppTrack(4,String.valueOf("1"));
                            }

                            else {
                                NewsLogUtils.log("mobius","Banner广告----initData："+(BSTask == null ? null : BSTask.getUrl()));
                                onFailure(null, type, -99, "服务器获取数据异常");
                                HttpCreatManager.getInstance(activity).AppTrack(24,String.valueOf("1"));
                            }
                        }
                        catch (Exception e){
                            // Parse errors are tracked but show no toast and leave BSTask as it
                            // was.
                            HttpCreatManager.getInstance(activity).AppTrack(24,String.valueOf("1"));
                        }
                    }
                });
    }


    public void endTask(){
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        // Reads BSTask directly, so it needs a successful initData first.
        mJsonObject.put(activity.getString(R.string.str_task_Id), BSTask.getTaskId());
        mJsonObject.put(activity.getString(R.string.str_http_url), BSTask.getUrl());
        mJsonObject.put(activity.getString(R.string.str_statisticsType), 3);
        mJsonObject.put(activity.getString(R.string.str_task_bannerId), BTask.getBannerId());
        HttpClient.getInstance().sendHttp(activity.getString(R.string.str_api_end_task), mJsonObject, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                onFailure(null, TaskEnumerate.MobiusEndTask, code, errCode);
            }

            @Override
            public void success(String data) {
                try {
                    // These early returns leave the try before activity.finish below, so an empty
                    // reply or one without "data" keeps the activity open.
                    if (TextUtils.isEmpty(data)) return;
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject == null || !jsonObject.containsKey("data")) return;
                    // The status change and event post run later on the main thread, while
                    // tracking and finish continue here.
                    mainHandler.post(()-> updateTaskStatus(jsonObject));

                    HttpCreatManager.getInstance(activity).AppTrack(6,String.valueOf("1"));
                } catch (Exception exception) {

                    HttpCreatManager.getInstance(activity).AppTrack(26,String.valueOf("1"));
                }
                // Reached after both a tracked success and a caught exception, so the activity
                // closes either way.
                activity.finish();
            }
            //更新当前任务状态
            private void updateTaskStatus(JSONObject jsonObject){
                JSONObject dataObj = jsonObject.getJSONObject("data");
                TaskProgress taskProgress = JSON.parseObject(dataObj.toJSONString(), TaskProgress.class);
                // Only a task status of 1 changes anything; any other value leaves BSTask
                // untouched.
                if(taskProgress.getTaskStatus()==1) {
                    // Guards against posting the coin event twice for a sub-task that is already
                    // marked done.
                    if(BSTask.getStatus()!=1){
                        BSTask.setStatus(1);
                        LiveEventBus.get("BannerStatusEvent").post(BTask.getCoin());
                    }

                }
            }

        });

    }
    @Override
    public void onFailure(Throwable t, int flag, int errorCode, String errMsg) {
        // Every failure shows its message, including the -99 text from initData.
        Toast.makeText(activity,errMsg, Toast.LENGTH_SHORT).show();
        // Only an end-task failure closes the activity; start and list failures leave it open.
        if(flag==TaskEnumerate.MobiusEndTask)
            activity.finish();

    }

    @Override
    public void onLoadDatas(Object data, int flag, int page) {
        // The cast requires data to be a String or null; the MobiusStartTask case does nothing
        // with it.
        String taskId = (String) data;
        switch (flag){
            case TaskEnumerate.MobiusStartTask:

                break;
        }
    }
}
