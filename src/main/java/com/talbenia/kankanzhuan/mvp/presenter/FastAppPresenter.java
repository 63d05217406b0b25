/*
 * Runs the fast-app task list: launching tasks, tracking the one in progress and reacting to
 * remaining-time events. A clicked item goes through OnItemOnClick, which may ask for confirmation
 * before switching tasks, and then statrTask. statrTask caches the item, records it in
 * mTaskIdList, saves its read time in preferences on first start, opens it and starts a 30-minute
 * countdown shown on the activity. Long values posted on the "fast_app_task_end_task" LiveEventBus
 * channel drive the rest. A formatted value of "0" ends the task: it updates list statuses, clears
 * the tracked tasks and cancels the timer. Any other value shows the remaining-time dialog. After
 * either branch endTask sends the end request for the first tracked task, if any.
 */
package com.talbenia.kankanzhuan.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.FastAppModer;
import com.talbenia.kankanzhuan.mvp.ui.taskes.FastAppTaskListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.FastAppWebViewOntherActivity;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;
import com.talbenia.kankanzhuan.tools.preference.PreferenceUtil;
import com.talbenia.kankanzhuan.tools.times.TimesUtils;
import com.talbenia.kankanzhuan.widget.dialog.TaskRemainingTimeDialog;
import com.talbenia.kankanzhuan.widget.dialog.TaskTerminationDialog;
import com.talbenia.kankanzhuan.widget.dialog.interfaces.FastAppTaskRemainingTimeInterfacr;
import com.talbenia.kankanzhuan.widget.dialog.interfaces.TaskTerminationInterface;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class FastAppPresenter  extends SDKBasePresenter {

    public Intent intent;
    public FastAppModer mModel;
    public FastAppTaskListActivity context;
    public TaskRemainingTimeDialog RDialog;
    public String endTimeStr  ;
    public String endTime;
    /**
     * Set when the countdown finishes or an event reports "0"; it decides whether statrTask
     * records the task and which status UpDataTaskState writes.
     */
    public boolean TastIsEnd =false;
    /**
     * Lets UpDataTaskState run once per event; the observer resets it each time.
     */
    public boolean HasUpDataTaskList =false;
    public CountDownTimer mTimer;
    public TaskTerminationDialog TDialog;
    public BannerSubTaskList TaskBean;
    public long taskRunTime = 0;
    public String CurrentTaskName;
    public List<BannerSubTaskList> list;
    /**
     * Tasks that were started; OnItemOnClick, UpDataTaskState and endTask read only index 0.
     */
    public List<BannerSubTaskList> mTaskIdList =new ArrayList<>();


    public FastAppPresenter(RequestDataListener requestDataListener, FastAppTaskListActivity Mcontext) {
        context =Mcontext;
        mModel =new FastAppModer(requestDataListener,context);
        list =new ArrayList<>();
        TDialog =new TaskTerminationDialog(context);

        // Builds RDialog before the observer is registered, because the observer only shows the
        // dialog when it is non-null.
        TaskRemaing();

        // Observing with the activity as owner ties delivery to its lifecycle.
        LiveEventBus.
                get("fast_app_task_end_task", Long.class)
                .observe(context, new Observer<Long>() {
                    @Override
                    public void onChanged(Long data) {
                        endTime = TimesUtils.formatTime(data, 2);
                        HasUpDataTaskList = false;
                        // Only the formatted text is compared, so any value that formats to "0"
                        // counts as the task's end.
                        if(endTime.equals("0")){
                            TastIsEnd =true;
                            if (RDialog != null){
                                RDialog.dismiss();
                            }
                            Mcontext.RInProgress.setVisibility(View.GONE);
                            // Must run before mTaskIdList.clear(), since it matches list items
                            // against mTaskIdList.get(0).
                            UpDataTaskState();
                            mTaskIdList.clear();
                            onfinish();
                        }else {
                            TastIsEnd =false;
                            if (RDialog != null){
                                endTimeStr = context.getResources().getString(R.string.str_fast_app_task_remaining_time_description)+"还剩下"+endTime+"秒,"+context.getResources().getString(R.string.str_fast_app_task_remaining_time_description1);
                                showDialog(endTimeStr);
                            }
                        }
                        // In the end branch the tracked tasks were just cleared, so no request is
                        // sent. In the other branch the end request goes out for the tracked task.
                        endTask();
                    }
                });
    }

    public List<BannerSubTaskList> getList() {
        return list;
    }

    public void setList(List<BannerSubTaskList> list) {
        // Copies into the existing list object rather than replacing it, so holders of getList()
        // see the new items.
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * 获取任务数据
     */
    public void GetBannerTasks(int RequestApi,String bannerID){
        mModel.GetBannerTasks(RequestApi,bannerID);
    }

    /**
     * 执行结束任务请求
     */
    public void EndTask(int RequestApi,String taskID,String url,int taskStatus) {
        mModel.EndTask(RequestApi,taskID,url, taskStatus);
    }

    /**
     * 启动任务
     */
    public void OnItemOnClick(BannerSubTaskList taskBean){
        TaskBean =taskBean;
        // Applies only when exactly one task is tracked: the same id restarts it, a different id
        // asks first. With zero or several tracked tasks the item starts directly.
        if (mTaskIdList.size() == 1){
            if (mTaskIdList.get(0).getTaskId().equals(TaskBean.getTaskId())){
                TastIsEnd =false;
                statrTask();
            }else {
                TDialog.setTaskDescription("你正在试完“"+CurrentTaskName+"”,完成后可获得奖励，请完成后再试玩其他任务");
                TDialog.setTaskTerminationInterface(new TaskTerminationInterface() {
                    @Override
                    public void OnCarryOn() {
                        TDialog.dismiss();
                    }

                    @Override
                    public void OnRefuse() {
                        // Choosing to switch renames the current task, drops the activity's cached
                        // task and starts the clicked one.
                        CurrentTaskName = TaskBean.getTaskName();
                        TastIsEnd =false;
                        context.TaskCache(null);
                        statrTask();
                        TDialog.dismiss();
                    }
                });
                TDialog.show();
            }
        }else {
            CurrentTaskName = TaskBean.getTaskName();
            statrTask();
        }
    }

    /**
     * 开始任务
     */
    public void statrTask(){
        if (FastClickUtils.isFastClick()){
            return;
        }
        // Items with status 1 are never started.
        if (TaskBean.getStatus() != 1 ){
            context.TaskCache(TaskBean);
            if (!TastIsEnd){
                mTaskIdList.add(TaskBean);
            }
            try {
                if (!TextUtils.isEmpty(TaskBean.getUrl())){
                    if(TaskBean == null || TextUtils.isEmpty(TaskBean.getUrl())){
                        Toast.makeText(context,context.getString(R.string.str_task_open_error),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TastIsEnd =false;
                    //首次进入任务 开始计时 获得剩余时间
                    if(PreferenceUtil.getDataLong(TaskBean.getTaskId(), 0) == 0){
                        PreferenceUtil.saveData(TaskBean.getTaskId(),TaskBean.getReadTime());
                    }
                    taskRunTime = PreferenceUtil.getDataLong(TaskBean.getTaskId(), 0);
                    // Type 0 opens the url with ACTION_VIEW; other types open the in-app web page
                    // with the task and the stored time.
                    if(TaskBean.getBannerType() == 0){
                        Uri uriId = Uri.parse(TaskBean.getUrl());
                        intent = new Intent(Intent.ACTION_VIEW, uriId);
                    }else {
                        intent = new Intent(context,FastAppWebViewOntherActivity.class);
                        intent.putExtra("intent_fast_app_task_info",TaskBean);
                        intent.putExtra("intent_fast_app_task_remaining_time",taskRunTime);
                        intent.putExtra("intent_fast_app_task_remaining_type",1);
                    }
                    context.startActivity(intent);
                    // 1800000 ms is 30 minutes, ticking once per second; timeStart cancels any
                    // earlier timer first.
                    timeStart(1800000L);
                }
            } catch (Exception e) {
                Toast.makeText(context,"快应用打开失败[链接错误]",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新已经结束任务的状态
     */
    public void UpDataTaskState(){
        // Runs only with a tracked task and no update since the last event. It writes status 1 to
        // matching items after the end and 3 otherwise, then reloads the adapter.
        if (mTaskIdList.size()>0&&list!=null&&!HasUpDataTaskList){
            for (int i = 0;i<list.size();i++){
                if(TextUtils.equals(mTaskIdList.get(0).getTaskId(),list.get(i).getTaskId())){
                    if (TastIsEnd){
                        list.get(i).setStatus(1);
                    }else {
                        list.get(i).setStatus(3);
                    }

                }
            }
            context.mTaskAdapter.initData(list);
            HasUpDataTaskList =true;
        }
    }


    /**
     * 取消倒计时
     */
    public void onfinish(){
        // The timer exists only after timeStart, so a call before any start does nothing.
        if (null != mTimer){
            mTimer.cancel();
        }
    }

    /**
     * 倒计时
     */
    public void timeStart(long millisInFuture) {
        //剩余时间
        if (null != mTimer){
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            /**
             * 计时过程显示
             */
            @Override
            public void onTick(long millisUntilFinished) {
                String time = TimesUtils.formatTime(millisUntilFinished,1);
                context.TaskElapsedTime.setText(time);
            }

            /**
             * 计时完毕时触发
             */
            @Override
            public void onFinish() {
                // Clearing here leaves endTask and UpDataTaskState with nothing to act on until
                // another task starts.
                TastIsEnd =true;
                mTaskIdList.clear();
            }
        };
        mTimer.start();
    }

    /**
     * 提示任务继续
     */
    public void TaskRemaing(){
        // The dialog is created only once, but the listener line below has no braces and so runs
        // on every call.
        if (RDialog == null)
            RDialog =new TaskRemainingTimeDialog(context);
            RDialog.setTaskRemainingTimeInterfacr(new FastAppTaskRemainingTimeInterfacr() {
                @Override
                public void oNCrryOn() {
                    RDialog.dismiss();
                }
            });
    }

    /**
     * 显示剩余时间提示
     * @param description
     */
    public void showDialog(String description){
        if (RDialog != null){
            // The text comes from the endTimeStr field, which the observer assigns just before
            // calling.
            RDialog.setTaskDescription(endTimeStr);
            RDialog.show();
        }
    }

    public List<BannerSubTaskList> getmTaskIdList() {
        return mTaskIdList;
    }

    public void endTask(){
            // With no tracked task no request is made; otherwise it ends the first tracked task
            // with request type 1 and status 0.
            if (mTaskIdList.isEmpty()){
                return;
            }
            EndTask(1,mTaskIdList.get(0).getTaskId(),mTaskIdList.get(0).getUrl(),0);
    }

}
