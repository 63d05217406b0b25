/*
 * Sends the daily task view's requests directly, with no moder in between: the task list, the
 * ladder reward list, claiming a reward, and the start and end of a task. Each method picks the
 * API path from string resources, builds a body from HttpClient's default JSON, and passes both to
 * send. send reports the reply to listener under the caller's type. StartTask and EndTask send the
 * same body built by taskJson and differ only in path.
 */
package com.talbenia.kankanzhuan.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.widget.sdk.DailyNewsView;

/**
 * Presenter of the daily task view: the task list, the ladder rewards, claiming a reward, and
 * start and end of a task. Every reply goes to listener with the caller's type.
 */
public class DailyNewsPresenter extends SDKBasePresenter {
    public Context mContext;
    public RequestDataListener listener;
    public DailyNewsView mView;

    public DailyNewsPresenter(Context mContext, RequestDataListener listener, DailyNewsView mView) {
        this.mContext = mContext;
        this.listener = listener;
        this.mView = mView;
    }

    /**
     * 每日任务列表
     */
    public void GetTasks(int type) {
        send(mContext.getString(R.string.str_api_getTasks), HttpClient.getInstance().getJsonDefault(), type);
    }

    /**
     * 阶梯奖励列表
     */
    public void GetLadderRewards(int type) {
        send(mContext.getString(R.string.str_api_getLadderRewards), HttpClient.getInstance().getJsonDefault(), type);
    }

    /**
     * 领取阶梯奖励
     */
    public void ReceiveReward(int type, String rewardId, int rewardType) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put("rewardId", rewardId);
        mJsonObject.put("rewardType", rewardType);
        send(mContext.getString(R.string.str_api_receiveReward), mJsonObject, type);
    }

    /**
     * 开始任务
     */
    public void StartTask(int type, String taskId, String taskUrl, int statisticsType) {
        send(mContext.getString(R.string.str_api_start_task), taskJson(taskId, taskUrl, statisticsType), type);
    }

    /**
     * 结束任务
     */
    public void EndTask(int type, String taskId, String taskUrl, int statisticsType) {
        send(mContext.getString(R.string.str_api_end_task), taskJson(taskId, taskUrl, statisticsType), type);
    }

    /**
     * The three field names come from string resources rather than literals, so renaming a key
     * means editing the resource. For example, StartTask(33, "t1", url, 2) sends the default
     * fields plus those three keys with the values "t1", url and 2.
     */
    private JSONObject taskJson(String taskId, String taskUrl, int statisticsType) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(mContext.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(mContext.getString(R.string.str_statisticsType), statisticsType);
        return mJsonObject;
    }

    /**
     * Page is always 0 here because no request in this class sends a page; failures reach
     * onFailure with null as the first argument.
     */
    private void send(String path, JSONObject json, int type) {
        HttpClient.getInstance().sendHttp(path, json, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                listener.onFailure(null, type, code, errCode);
            }

            @Override
            public void success(String data) {
                listener.onLoadDatas(data, type, 0);
            }
        });
    }
}
