/*
 * Counts app launches and keeps one shared one-second timer running while any caller holds it,
 * then reports to the server when the last one lets go. OnLanchStart and OnLanchDestroy move a
 * launch count up and down and send event 52 when it falls back to zero. OnCreatTimer starts the
 * timer on the first call and counts every call, and OnDestroyTimer counts down and, at zero,
 * cancels the timer and sends the ticks counted as event 51. All state is static and shared, and
 * Mcontext, set by the constructor through getInstance, is what the reporting calls use.
 */
package com.talbenia.kankanzhuan.manager.timers;

import android.content.Context;

import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

import java.util.Timer;
import java.util.TimerTask;

/**
* Describe 计时器 统计活跃时长 单例 每个界面用
*/

public class SDkStatisticsManage {
    public static SDkStatisticsManage instance;
    public static String TAG = "SDkTimers";
    public static Timer mTimer;
    public static TimerTask mTask;
    public static long mTimerNumber; //定时器启动数量 ，每开启一次计时器都要统计

    public static long mLaunchNumber;//引用数量 ，每启动一个app则+1
    /**
     * Seconds counted by the timer task; it is bumped on the Timer's own thread and kept across
     * stop and restart cycles.
     */
    public static long mdurationTime;

    public static Context Mcontext;

    public static boolean IsStart;
    public static boolean mIsLaunch;

    public SDkStatisticsManage(Context context){
        Mcontext = context;
    }

    public static SDkStatisticsManage getInstance(Context context){
        if(instance==null){
            instance=new SDkStatisticsManage(context);
        }

        return instance;
    }
    /**
     *开启App 引用数量 +1
     * */
    public static void OnLanchStart(){
        if(!mIsLaunch)
            mIsLaunch=true;
        ++mLaunchNumber;
    }
    /**
     * 退出App 引用数量 -1
     * */
    public static void OnLanchDestroy(){
        --mLaunchNumber;
        // Reports only when the count lands exactly on zero after a launch; an extra destroy call
        // drives it to -1 and sends nothing.
        if(mLaunchNumber==0&&mIsLaunch){
            mLaunchNumber=0;
            mIsLaunch=false;
            //上传 类型 1这里写入
            HttpCreatManager.getInstance(Mcontext).AppTrack(52,String.valueOf("1"));

        }

    }

    //开启定时器
    public static void  OnCreatTimer() {
        // Only the first holder creates the timer; later calls just add to mTimerNumber below.
        if(mTimer==null&&mTask==null&&!IsStart) {
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    ++mdurationTime;
                }
            };
            // Zero delay and a 1000 ms period, so the first tick happens at once: a run stopped
            // after 2.5 s has usually counted 3.
            mTimer.schedule(mTask, 0, 1000);//1s
            IsStart=true;
        }
        //此方法开启一次就累加1 ,因每个定时器引用+1

        ++mTimerNumber;
    }
    //关闭定时器
    public static void  OnDestroyTimer(){
        // The count drops even when no timer was started, so unmatched calls can make it negative
        // and the stop branch is then skipped.
        --mTimerNumber;
        if(IsStart) {
            if (mTimerNumber == 0) {
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                mTimerNumber = 0;//重置
                IsStart = false;//重置
                // Sends the whole accumulated tick count as a string, e.g. "3" for the run above.
                HttpCreatManager.getInstance(Mcontext).AppTrack(51,String.valueOf(mdurationTime));

            }
        }

    }

}
