/*
 * Builds fast-app task requests on HttpClient's default JSON object, with keys read from string
 * resources. Every reply goes through send to the one listener, tagged with the caller's type. The
 * task-list request always asks for taskType 1, and the end request carries no bannerId.
 */
package com.talbenia.kankanzhuan.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/**
 * Requests of the fast-app task list: the banner's subtasks and the end of a subtask.
 */
public class FastAppModer {
    public RequestDataListener listener;
    public Context mContext;

    /**
     * Takes the listener first, the reverse of BrowseEarnModer's constructor.
     */
    public FastAppModer(RequestDataListener listener, Context mContext) {
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * 获取快应用任务列表
     */
    public void GetBannerTasks(int type, String bannerId) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_bannerId), bannerId);
        // Fixed at 1 here, whereas BrowseEarnModer takes taskType from its caller.
        mJsonObject.put("taskType", 1);
        send(mContext.getString(R.string.str_api_getBannerTasks), mJsonObject, type);
    }

    /**
     * 结束任务
     */
    public void EndTask(int type, String taskId, String taskUrl, int statisticsType) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_Id), taskId);
        mJsonObject.put(mContext.getString(R.string.str_http_url), taskUrl);
        mJsonObject.put(mContext.getString(R.string.str_statisticsType), statisticsType);
        send(mContext.getString(R.string.str_api_end_task), mJsonObject, type);
    }

    private void send(String path, JSONObject json, int type) {
        HttpClient.getInstance().sendHttp(path, json, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                // A failure passes a null Throwable plus the server's code and message text.
                listener.onFailure(null, type, code, errCode);
            }

            @Override
            public void success(String data) {
                // A success always reports page 0, whatever the request.
                listener.onLoadDatas(data, type, 0);
            }
        });
    }
}
