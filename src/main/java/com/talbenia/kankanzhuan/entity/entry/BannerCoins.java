/*
 * Carries three int totals (tasks, time and coins) as a LiveEventBus event; the fields are public
 * and default to 0, and the getters and setters only read and write them.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class BannerCoins implements LiveEvent {
    public int taskCount;//任务数
    public int timeCount;//时长
    public int coinCount;//金币.

    public int getCoinCount() {
        return coinCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }
}
