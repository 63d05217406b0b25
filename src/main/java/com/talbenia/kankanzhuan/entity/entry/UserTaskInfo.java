/*
 * Holds a user's running totals of coins, tasks and time, carried as a LiveEvent. coinCount and
 * timeCount are long, so they can hold values past int range, while taskCount is an int. toString
 * prints all three.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class UserTaskInfo implements LiveEvent {

    /**
     * A long here, while BannerCoins keeps coinCount as an int, so copying this value there needs
     * a cast that drops the high bits of totals above 2147483647.
     */
    public long coinCount;
    public int taskCount;
    public long timeCount;

    public long getCoinCount() {
        return coinCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public long getTimeCount() {
        return timeCount;
    }

    public void setCoinCount(long coinCount) {
        this.coinCount = coinCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    @Override
    public String toString() {
        return "UserTaskInfo{" +
                "coinCount=" + coinCount +
                ", taskCount=" + taskCount +
                ", timeCount=" + timeCount +
                '}';
    }
}
