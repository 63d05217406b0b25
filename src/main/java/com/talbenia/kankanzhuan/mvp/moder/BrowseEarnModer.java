/*
 * Each public request builds a JSON body from HttpClient's default object, adds fields under keys
 * mostly read from string resources, and hands it to send. send posts to a path that is also read
 * from resources and routes the outcome to the one listener, tagged with the caller's type. That
 * tag lets one listener serve several kinds of request. mContext is used only to read those
 * resources.
 */
package com.talbenia.kankanzhuan.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/**
 * Requests of the browse-earn list: the banner's subtasks (app and fast-app), and start and end of
 * one subtask. Every reply goes to the listener with the caller's type.
 */
public class BrowseEarnModer {
    public RequestDataListener listener;
    public Context mContext;

    public BrowseEarnModer(Context mContext, RequestDataListener listener) {
        this.mContext = mContext;
        // The listener is called without a null check, so it must be set.
        this.listener = listener;
    }

    /**
     * 获取 banner 子任务列表
     */
    public void InitBrowseEarnData(int type, String bannerId, int taskType) {
        getBannerTasks(type, bannerId, taskType);
    }

    /**
     * 获取快应用子任务列表
     */
    public void InitFastAppData(int type, String bannerId, int taskType) {
        // Same request as InitBrowseEarnData; the two differ only in the taskType their callers
        // pass.
        getBannerTasks(type, bannerId, taskType);
    }

    private void getBannerTasks(int type, String bannerId, int taskType) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_bannerId), bannerId);
        // This key is written literally, unlike the resource-based ones.
        mJsonObject.put("taskType", taskType);
        // Task lists always report page 0.
        send(mContext.getString(R.string.str_api_getBannerTasks), mJsonObject, type, 0);
    }

    /**
     * 开始任务；position is handed back as the page argument.
     */
    public void StartTask(int type, String taskId, String taskUrl, int statisticsType, String bannerId, int position) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(mContext.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(mContext.getString(R.string.str_statisticsType), statisticsType);
        mJsonObject.put(mContext.getString(R.string.str_task_bannerId), bannerId);
        // position comes back as page, e.g. starting the task in row 3 ends in onLoadDatas(data,
        // type, 3), so the caller knows which row to update.
        send(mContext.getString(R.string.str_api_start_task), mJsonObject, type, position);
    }

    /**
     * 结束任务
     */
    public void EndTask(int type, String taskId, String taskUrl, int statisticsType, String bannerId) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(mContext.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(mContext.getString(R.string.str_statisticsType), statisticsType);
        mJsonObject.put(mContext.getString(R.string.str_task_bannerId), bannerId);
        send(mContext.getString(R.string.str_api_end_task), mJsonObject, type, 0);
    }

    private void send(String path, JSONObject json, int type, int page) {
        HttpClient.getInstance().sendHttp(path, json, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                // No Throwable reaches the listener; the server's code and message text are passed
                // instead, the text arriving in the parameter named errCode.
                listener.onFailure(null, type, code, errCode);
            }

            @Override
            public void success(String data) {
                // The raw response text is passed on unparsed.
                listener.onLoadDatas(data, type, page);
            }
        });
    }
}
