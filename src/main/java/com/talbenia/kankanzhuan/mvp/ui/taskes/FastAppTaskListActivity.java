/*
 * Shows the fast-app tasks of one banner and reports when an opened task ends. onCreate reads the
 * banner id and title from the Intent, builds a FastAppPresenter with this activity and requests
 * the banner's tasks; the response replaces the presenter's list and the adapter contents. Item
 * clicks go to the presenter, and onResume asks it to update task state. An end-task response
 * marks the first entry of the presenter's task-id list as status 1 and, if the progress says
 * finished, posts a TaskStatusEvent.
 */
package com.talbenia.kankanzhuan.mvp.ui.taskes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.FastAppPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.adapter.FastAppTaskAdapter;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * 快应用
 */
public class FastAppTaskListActivity extends AppCompatActivity implements View.OnClickListener, RequestDataListener {
    public FastAppTaskAdapter mTaskAdapter;
    public RecyclerView mTaskRv;
    public FastAppPresenter presenter;
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    /**
     * bannerId holds the task id extra given to start and is sent with the banner-task request.
     */
    public String bannerId, mTitle;
    public TextView TaskTitle, TaskName, TaskDescription, TaskElapsedTime;
    public RelativeLayout RInProgress;
    public TaskEnumerate TEnume;

    public static void start(Context context, String mTaskId, String mTitle, String mTaskDescription) {
        Intent intent = new Intent(context, FastAppTaskListActivity.class);
        intent.putExtra(context.getString(R.string.str_intent_task_id), mTaskId);
        intent.putExtra(context.getString(R.string.str_intent_task_title), mTitle);
        intent.putExtra(context.getString(R.string.str_intent_task_description), mTaskDescription);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_fast_app_task_list_main_layout);

        bannerId = getIntent().getStringExtra(getString(R.string.str_intent_task_id));
        mTitle = getIntent().getStringExtra(getString(R.string.str_intent_task_title));
        TEnume = new TaskEnumerate();
        presenter = new FastAppPresenter(this, this);

        TaskTitle = findViewById(R.id.fast_app_task_top_title);
        TaskTitle.setText(mTitle);

        RInProgress = findViewById(R.id.fast_app_task_layout);

        TaskName = findViewById(R.id.fast_app_task_title);
        TaskDescription = findViewById(R.id.fast_app_task_description);
        TaskElapsedTime = findViewById(R.id.fast_app_progress_number);

        mTaskRv = findViewById(R.id.fast_app_task_recyclerview);
        mTaskAdapter = new FastAppTaskAdapter(this);
        mTaskRv.setLayoutManager(new LinearLayoutManager(this));
        mTaskRv.setAdapter(mTaskAdapter);

        mTaskAdapter.setListener(new FastAppTaskAdapter.OnClickSelectTaskListener() {
            @Override
            public void selectTask(BannerSubTaskList entry) {
                presenter.OnItemOnClick(entry);
            }
        });

        findViewById(R.id.fast_app_task_top_back).setOnClickListener(this);
        initData();
    }

    public void initData() {
        presenter.GetBannerTasks(TaskEnumerate.FAGetBannerTasks, bannerId);
    }

    @Override
    public void finish() {
        super.finish();
        // presenter.onfinish runs after super.finish, so the presenter is told on every finish
        // path, including the back button.
        presenter.onfinish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fast_app_task_top_back) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        presenter.UpDataTaskState();
    }

    /**
     * 请求数据
     */
    @Override
    public void onLoadDatas(Object data, int requestModel, int responseCode) {
        String str = (String) data;

        // The list response is logged, then parsed on the main thread by applyTaskList; parse
        // errors there report tracking event 24.
        if (requestModel == TaskEnumerate.FAGetBannerTasks) {
            try {
                NewsLogUtils.log("http-/sdk/v1/getBanners", "每日任务：" + str);
                mainHandler.post(() -> {
                    try {
                        applyTaskList(str);
                    } catch (Exception e) {
                        HttpCreatManager.getInstance(this).AppTrack(24, "1");
                    }
                });
            } catch (Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(24, "1");
            }
        } else if (requestModel == TaskEnumerate.FAEndTask) {
            try {

                // An empty body, or a body without a data key, is ignored silently. A parse error
                // or an empty task-id list throws into the catch and reports event 26.
                if (TextUtils.isEmpty(str)) return;
                JSONObject object = JSON.parseObject(str);
                if (object == null || !object.containsKey("data")) return;

                // The first entry of the task-id list is marked status 1 right after parsing, on
                // the calling thread and whatever status the response returns.
                TaskProgress mTaskProgress = JSON.parseObject(object.getJSONObject("data").toJSONString(), TaskProgress.class);
                ((BannerSubTaskList) presenter.getmTaskIdList().get(0)).setStatus(1);

                mainHandler.post(() -> {
                    handleTaskProgress(mTaskProgress);
                });

            } catch (Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(26, "1");
            }
        }
    }

    /**
     * Toggles the in-progress panel. With an empty task-id list it shows the panel filled with the
     * entry's name and remark; otherwise it empties the list and hides the panel only if
     * presenter.TastIsEnd is set. It never adds the entry to the list itself.
     */
    public void TaskCache(BannerSubTaskList entry) {
        if (presenter.getmTaskIdList().size() == 0) {
            RInProgress.setVisibility(View.VISIBLE);
            TaskName.setText(entry.getTaskName());
            TaskDescription.setText(entry.getRemark());
        } else {
            presenter.getmTaskIdList().clear();
            if (presenter.TastIsEnd) {
                RInProgress.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Throwable error, int requestType, int subcode, String response) {

        // Failures are handled on the main thread. A failed banner-list request toasts the
        // response and reports event 24, while a failed end-task request only reports event 26.
        mainHandler.post(() -> {
            if (requestType == TaskEnumerate.FAGetBannerTasks) {
                //banner request failed
                Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
                HttpCreatManager.getInstance(this).AppTrack(24, "1");

            } else if (requestType == TaskEnumerate.FAEndTask) {
                HttpCreatManager.getInstance(this).AppTrack(26, "1");
            }
        });

    }

    /**
     * Expects data.taskResponseList in the body; a missing data object or list throws, and the
     * caller's inner catch reports it. The parsed list replaces the presenter's list rather than
     * being appended.
     */
    private void applyTaskList(String str) {
        JSONObject object = JSON.parseObject(str).getJSONObject("data");
        List<BannerSubTaskList> mData = JSONArray.parseArray(object.getJSONArray("taskResponseList").toJSONString(), BannerSubTaskList.class);
        presenter.setList(mData);
        mTaskAdapter.initData(presenter.getList());
        HttpCreatManager.getInstance(this).AppTrack(4, "1");
    }

    /**
     * Only status 1 triggers the event and tracking event 6. The event carries the coin value as
     * returned, unlike the browse-earn screen, which converts it through KanNewsSDK.getCoin.
     */
    private void handleTaskProgress(TaskProgress mTaskProgress) {
        if (mTaskProgress.getTaskStatus() == 1) {
            LiveEventBus.get(TaskStatusEvent.class.getSimpleName())
                    .post(new TaskStatusEvent(((BannerSubTaskList) presenter.getmTaskIdList().get(0)).getTaskId(),
                            mTaskProgress.getOrderId(), mTaskProgress.getCoin()));
            HttpCreatManager.getInstance(this).AppTrack(6, "1");// 埋点回传
        }
    }

}
