/*
 * Backs a list screen of timed browse tasks. It takes banner ids and a title from the launching
 * intent and sends data requests to BrowseEarnModer. A click stores the item in task and branches
 * on its status. It either sends an end request, or sets the countdown fields and opens the task's
 * url, either externally or in the fast-app web page. When the screen returns, onResume sends the
 * end request, writes the elapsed time back into the clicked list item, builds the remaining-time
 * text and zeroes both counters. The shared state task, mTaskIndex, doTaskTime and Tasktime links
 * these steps, so Remainingtime must run before InitIntent and onResume.
 */
package com.talbenia.kankanzhuan.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.BrowseEarnModer;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.taskes.BrowseEarnListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.FastAppWebViewOntherActivity;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class BrowseEarnPresenter {

    /**
     * Task items; isPause, onPause and onResume index them by mTaskIndex.
     */
    public List<BannerSubTaskList> list;
    public int mTaskIndex = 0;
    public boolean HasTask =false;
    public long doTaskTime =0;//任务执行时间
    public long Tasktime =0;//任务计算 时间
    public boolean onPause;
    public BannerSubTaskList task = null;
    public String bannerId;
    public String FastAppBannerId;
    public String mTitle;
    public Intent intent;
    public BrowseEarnListActivity context;
    public BrowseEarnModer mModel;
    public String endTimeStr;

    public BrowseEarnPresenter(BrowseEarnListActivity mcontext, RequestDataListener requestDataListener) {
        context =mcontext;
        mModel =new BrowseEarnModer(mcontext,requestDataListener);
       list =new ArrayList<>();
       // Each extra is looked up under a key taken from string resources, so a missing extra
       // leaves the field null.
       bannerId=context.getIntent().getStringExtra(context.getString(R.string.str_intent_task_id));
       FastAppBannerId =context.getIntent().getStringExtra(context.getString(R.string.str_intent_fast_app_task_id));
       mTitle =context.getIntent().getStringExtra(context.getString(R.string.str_intent_task_title));
    }

    /**
     * 加时间
     */
    public void AddDoTaskTime(){
        // Adds one unit per call, and onResume later reports the units as seconds in the
        // remaining-time text.
        doTaskTime++;
        NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "当前任务执行时间----"+doTaskTime);
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public boolean isPause() {
        // True only after InitIntent launched a task and while mTaskIndex still points inside
        // list, which guards the list.get call in onPause().
        return onPause && list.size() > mTaskIndex;
    }

    /**
     * 获取任务项
     */
    public void InitBrowseEarnData(){
        mModel.InitBrowseEarnData(TaskEnumerate.BrowseEarnGetBannerTask,bannerId,1);
    }

    /**
     * 快应用任务
     */
    public void InitFastAppData(){
        mModel.InitFastAppData(TaskEnumerate.BrowseEarnGetBannerTasks,FastAppBannerId,1);
    }

    /**
     * 任务剩余时间
     */
    public void Remainingtime(int index){
        // Requires task to be set. With no saved remainder the countdown starts fresh. Otherwise
        // the remainder counts as time already done: readTime 30 and remaining 10 give doTaskTime
        // 10 and Tasktime 30.
        if (task.getRemainingtime() == 0){
            doTaskTime = 0;
            Tasktime = task.getReadTime();
        }else {
            doTaskTime = task.getRemainingtime();
            Tasktime = task.getReadTime();
        }
        mTaskIndex =index;
    }

    /**
     * 添加本来剩余时间
     */
    public void setDoTaskTime(int time){
        doTaskTime =time;
    }

    /**
     * 去启动任务
     */
    public void startTask(int mTaskIndex){
        // Requires task to be set; sends its id and url with the fixed value 3, bannerId and the
        // given index.
        mModel.StartTask(TaskEnumerate.BrowseEarnStartTask,task.getTaskId(),task.getUrl(),3,bannerId,mTaskIndex);
    }

    /**
     * 任务执行时间跟新
     */
    public void onPause(){
        // Posts on the channel named by TaskStatusEvent's simple class name; mTaskIndex must be a
        // valid index or list.get throws.
        LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(list.get(mTaskIndex).getTaskId()));
    }

    /**
     * 跳转至应用商城跟快应用启动
     */
    public void InitIntent(int mTaskIndex){
        // With an empty url nothing is launched and onPause is left unchanged.
        if (!TextUtils.isEmpty(task.getUrl())){
            // Only the APP branch sends the start request before opening the url. The fast-app
            // page gets the remaining seconds (Tasktime - doTaskTime) instead.
            if (task.getBannerType() == 0){//任务类型 0，APP应用  1，快应用
                startTask(mTaskIndex);
                Uri uriId = Uri.parse(task.getUrl());
                intent = new Intent(Intent.ACTION_VIEW, uriId);
                context.startActivity(intent);
            }else {
                //快应用
                intent = new Intent(context, FastAppWebViewOntherActivity.class);
                intent.putExtra("intent_fast_app_task_info",task);
                // Sends the remaining amount, for example Tasktime 30 and doTaskTime 10 give 20.
                intent.putExtra("intent_fast_app_task_remaining_time",Tasktime - doTaskTime);
                intent.putExtra("intent_fast_app_task_remaining_type",1);
                intent.putExtra("INTENT_FAST_APP_TASK_remaining_index",mTaskIndex);
                context.startActivity(intent);
            }
            // Marks a launched task so isPause can report true once the user comes back.
            onPause = true;
        }
    }

    /**
     * 通知转态改变
     */
    public void endTask(){
                // Needs a non-null task with a url and an id; otherwise no end request is sent.
                if (task != null && !TextUtils.isEmpty(task.getUrl()) && !TextUtils.isEmpty(task.getTaskId()) && !TextUtils.isEmpty(task.getTaskId())){
                    NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "开始执行结束任务请求----"+task.getTaskName()+"  "+task.getTaskName()+"  "+task.getTaskId()+"   "+task.getStatus());
                    mModel.EndTask(TaskEnumerate.BrowseEarnEndTask,task.getTaskId(),task.getUrl(),3,bannerId);
                }
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    /**
     * 执行转态
     */
    public void onResume(){
        //转态跟新
        NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "endTask---->>>>");
        endTask();
        NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "onResume----->doTaskTime："+doTaskTime+"  "+"Tasktime："+Tasktime+ "   HasTask："+HasTask);
        // The bounds check makes an empty list a no-op; the stored value becomes the saved
        // remainder that Remainingtime reads on the next click.
        if (list.size() > 0 && mTaskIndex < list.size())
            list.get(mTaskIndex).setRemainingtime(doTaskTime);
        // Built before the reset below, for example Tasktime 30 and doTaskTime 10 yield "还剩下20秒".
        setEndTimeStr(context.getResources().getString(R.string.str_fast_app_task_remaining_time_description)+"还剩下"+(Tasktime - doTaskTime)+"秒,"+context.getResources().getString(R.string.str_fast_app_task_remaining_time_description1));
        NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "onResume---->"+endTimeStr);


        // Zeroing means a second onResume without a new click reports 0 remaining and writes 0
        // into the item.
        doTaskTime = 0;
        Tasktime = 0;
    }

    public void setHasTask(boolean hasTask) {
        HasTask = hasTask;
    }

    /**
     * 进入任务
     */
    public void onItenOnClick(BannerSubTaskList itemBean,int mTaskIndex){
        // Taps that FastClickUtils reports as too quick are ignored before task is replaced.
        if (FastClickUtils.isFastClick()){
            return;
        }

        task = itemBean;
        // Status 3 only sends the end request, status 1 does nothing, and any other status starts
        // the task. Remainingtime must precede InitIntent because InitIntent reads Tasktime -
        // doTaskTime.
        if (task.getStatus() == 3){
            //结束任务
            NewsLogUtils.log("KanNewsSDK-http--BrowseEarm", "endTask====>>>>");
            endTask();
        }else if (task.getStatus() != 1){
            setHasTask(true);
            Remainingtime(mTaskIndex);
            InitIntent(mTaskIndex);
        }
    }

    public List<BannerSubTaskList> getList() {
        return list;
    }

    public BannerSubTaskList getTask() {
        return task;
    }

    public void setOnPause(boolean onPause) {
        this.onPause = onPause;
    }


}
