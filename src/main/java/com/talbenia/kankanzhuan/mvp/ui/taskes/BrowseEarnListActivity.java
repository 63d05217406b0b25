/*
 * Lists browse-to-earn sub-tasks and measures task time while this screen is paused. onCreate
 * builds a BrowseEarnPresenter and starts its data load. Responses reach onLoadDatas and
 * onFailure, which parse the JSON and update the presenter's list, the adapter and the banner
 * image through the main-thread handler. A delayed check after onPause starts a countdown that
 * calls presenter.AddDoTaskTime each second until onResume or finish cancels it. End-task
 * responses either post a completion event and mark the item done, or show the remaining-time
 * dialog.
 */
package com.talbenia.kankanzhuan.mvp.ui.taskes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.BrowseEarnPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.adapter.TaskAdapter;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.talbenia.kankanzhuan.widget.dialog.TaskRemainingTimeDialog;
import com.talbenia.kankanzhuan.widget.dialog.interfaces.FastAppTaskRemainingTimeInterfacr;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class BrowseEarnListActivity extends AppCompatActivity implements View.OnClickListener, RequestDataListener {

    public TaskAdapter mTaskAdapter;
    public RecyclerView mTaskRv;
    public ImageView mBannerIv;
    public TextView mTaskName;
    public BrowseEarnPresenter presenter;
    /**
     * onLoadDatas and onFailure route every view update through this handler on the SDK
     * application's main looper, so KanNewsSDK.app must already be set when the activity is
     * constructed.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    /**
     * Null until the first delayed pause check starts a countdown; cancelled in onResume and
     * finish.
     */
    public CountDownTimer mTimer;

    public TaskRemainingTimeDialog RDialog;


    /**
     * The keys are string resources, so anything reading these extras must resolve the same
     * resources; any of the three values may be null.
     */
    public static void start(Context context, String TaskId, String FaTaskId, String mTitle) {

        Intent intent = new Intent(context, BrowseEarnListActivity.class);
        intent.putExtra(context.getString(R.string.str_intent_task_id), TaskId);
        intent.putExtra(context.getString(R.string.str_intent_fast_app_task_id), FaTaskId);
        intent.putExtra(context.getString(R.string.str_intent_task_title), mTitle);

        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_banner_browse_task_list_view_layout);

        // Built before the title view is filled, since the title comes from getmTitle.
        presenter = new BrowseEarnPresenter(this, this);

        mTaskName = findViewById(R.id.news_title_tv);

        mTaskName.setText(presenter.getmTitle());
        mBannerIv = findViewById(R.id.banner_iv);
        mTaskRv = findViewById(R.id.task_rv);

        mTaskAdapter = new TaskAdapter(this);
        mTaskRv.setLayoutManager(new LinearLayoutManager(this));
        mTaskRv.setAdapter(mTaskAdapter);
        mTaskAdapter.setListener(new TaskAdapter.OnClickSelectTaskListener() {
            @Override
            public void selectTask(BannerSubTaskList entry, int position) {
                presenter.onItenOnClick(entry, position);
            }
        });
        findViewById(R.id.back_news_iv).setOnClickListener(this);

        // The dialog must exist before any end-task response arrives, because the unfinished
        // branch of onLoadDatas returns early when RDialog is null.
        TaskRemaing();

        // In onLoadDatas, the single-banner response then triggers InitFastAppData once its items
        // are added.
        presenter.InitBrowseEarnData();
    }

    public void TaskRemaing() {
        RDialog = new TaskRemainingTimeDialog(this);
        RDialog.setTaskCrryOnStr("确定");

        RDialog.setTaskRemainingTimeInterfacr(new FastAppTaskRemainingTimeInterfacr() {

            @Override
            public void oNCrryOn() {
                RDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (mTimer != null) mTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_news_iv) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check runs 600 ms after pausing. Only if presenter.isPause is true then does the
        // presenter pause, tracking event 7 fire and a new countdown start.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter.isPause()) {
                    presenter.onPause();
                    HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(7, "1");
                    timeStart();
                }
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the countdown before clearing the pause flag, so no AddDoTaskTime call lands after
        // the user is back.
        if (mTimer != null) mTimer.cancel();
        presenter.setOnPause(false);
        presenter.onResume();
    }


    public void timeStart() {

        // Length is 1000 * (60 * 10 + 2) = 602,000 ms with a 1,000 ms interval, so about 602 ticks
        // each call AddDoTaskTime. Only a countdown that runs out untouched resets task time to 0
        // in onFinish.
        mTimer = new CountDownTimer(1000 * (60 * 10 + 2), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.AddDoTaskTime();

            }

            @Override
            public void onFinish() {
                presenter.setDoTaskTime(0);
            }
        }.start();


    }

    /**
     * 请求数据
     */
    @Override
    public void onLoadDatas(Object data, int requestModel, int responseCode) {
        String str = (String) data;
        // List response: items get banner type 1, are appended to both the presenter's list and
        // the adapter, and the header image is loaded; event 4 marks success.
        if (requestModel == TaskEnumerate.BrowseEarnGetBannerTasks) {//请求Banner数据

            try {

                // The outer try only guards posting. Parsing runs later on the main thread, so its
                // errors are reported as event 24 by the inner catch.
                mainHandler.post(() -> {
                    try {
                        JSONObject object = JSON.parseObject(str).getJSONObject("data");
                        List<BannerSubTaskList> mData = JSONArray.parseArray(object.getJSONArray("taskResponseList").toJSONString(), BannerSubTaskList.class);
                        for (BannerSubTaskList entry : mData) {
                            entry.setBannerType(1);
                        }

                        presenter.getList().addAll(mData);
                        mTaskAdapter.AddData(mData);

                        // The image path is relative and is joined to the SDK's base URL with a slash, e.g.
                        // "a/b.png" becomes baseUrl() + "/a/b.png".
                        String ImageUrl = HttpClient.baseUrl() + "/" + object.getString("image");

                        Glide.with(this).load(ImageUrl).into(mBannerIv);
                        HttpCreatManager.getInstance(this).AppTrack(4, "1");
                    } catch (Exception e) {
                        HttpCreatManager.getInstance(this).AppTrack(24, "1");
                    }
                });


            } catch (Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(24, "1");
            }


        } else if (requestModel == TaskEnumerate.BrowseEarnGetBannerTask) {
            // Single-banner response: parsed like the list case, but items get banner type 0, no
            // image is loaded, and InitFastAppData is requested only after the items are added.
            try {
                mainHandler.post(() -> {
                    try {
                        JSONObject object = JSON.parseObject(str).getJSONObject("data");
                        List<BannerSubTaskList> mData = JSONArray.parseArray(object.getJSONArray("taskResponseList").toJSONString(), BannerSubTaskList.class);
                        for (BannerSubTaskList entry : mData) {
                            entry.setBannerType(0);
                        }

                        presenter.getList().addAll(mData);
                        mTaskAdapter.AddData(mData);

                        HttpCreatManager.getInstance(this).AppTrack(4, "1");
                        presenter.InitFastAppData();
                    } catch (Exception e) {
                        HttpCreatManager.getInstance(this).AppTrack(24, "1");
                    }
                });


            } catch (
                    Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(24, "1");
            }


        } else if (requestModel == TaskEnumerate.BrowseEarnEndTask) {
            NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "结束任务返回数据：" + str);

            if (TextUtils.isEmpty(str)) return;

            try {

                // Success needs "code" and "msg" in the text, a code key, and code == 1. Any other
                // code just toasts msg; for example, {"code":0,"msg":"x"} shows "x".
                if (!str.contains("code") || !str.contains("msg")) return;
                JSONObject object = JSON.parseObject(str);
                if (!object.containsKey("code")) return;

                if (object.getIntValue("code") == 1) {

                    // A body without a data object fails here, off the main thread, and is
                    // reported as event 26 by the outer catch.
                    TaskProgress mTaskProgress = JSON.parseObject(object.getJSONObject("data").toJSONString(), TaskProgress.class);

                    mainHandler.post(() -> {

                        NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "结束任务 任务是否完成：" + (mTaskProgress.getTaskStatus() == 1));

                        // Status 1 is treated as finished: a TaskStatusEvent with the current task
                        // id, order id and coin (converted by KanNewsSDK.getCoin and parsed as a
                        // double) is posted before the list is updated.
                        if (mTaskProgress.getTaskStatus() == 1) {
                            LiveEventBus.get(TaskStatusEvent.class.getSimpleName())
                                    .post(new TaskStatusEvent(presenter.getTask().getTaskId(),
                                            mTaskProgress.getOrderId(), Double.parseDouble(KanNewsSDK.getInstance().getCoin(mTaskProgress.getCoin()))));

                            // Only the first entry whose id matches the current task is set to
                            // status 1, with hasTask cleared and the whole list handed back to the
                            // adapter. With no match, none of this happens.
                            for (int i = 0; i < presenter.getList().size(); i++) {
                                if (TextUtils.equals(presenter.getTask().getTaskId(), ((BannerSubTaskList) presenter.getList().get(i)).getTaskId())) {
                                    presenter.setHasTask(false);
                                    ((BannerSubTaskList) presenter.getList().get(i)).setStatus(1);
                                    mTaskAdapter.initData(presenter.getList());
                                    break;
                                }
                            }

                            HttpCreatManager.getInstance(this).AppTrack(6, "1");// 埋点回传

                        } else {
                            // Otherwise getTime is inserted as the seconds count between the two
                            // description strings, stored on the presenter and shown in the
                            // dialog.
                            if (RDialog == null) return;
                            presenter.setEndTimeStr(getResources().getString(R.string.str_fast_app_task_remaining_time_description)
                                    + "还剩下" + mTaskProgress.getTime() + "秒," + getResources().getString(R.string.str_fast_app_task_remaining_time_description1));
                            RDialog.setTaskDescription(presenter.getEndTimeStr());
                            RDialog.show();
                        }
                    });

                } else {
                    mainHandler.post(() -> {
                        Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(26, "1");
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Throwable error, int requestType, int subcode, String response) {

        // Posted because it shows toasts. Both banner request failures toast the raw response and
        // report event 24, while an end-task failure only reports event 26.
        mainHandler.post(() -> {
            if (requestType == TaskEnumerate.BrowseEarnGetBannerTask) {
                //banner request failed
                Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
                HttpCreatManager.getInstance(this).AppTrack(24, "1");

            } else if (requestType == TaskEnumerate.BrowseEarnGetBannerTasks) {
                Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
                HttpCreatManager.getInstance(this).AppTrack(24, "1");

            } else if (requestType == TaskEnumerate.BrowseEarnEndTask) {
                HttpCreatManager.getInstance(this).AppTrack(26, "1");

            }
        });


    }


}
