/*
 * Carries one task order's progress (coin amount, order id, task status and time) as a LiveEvent;
 * the ints default to 0 and orderId to null, and the accessors only read and write the fields.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class TaskProgress implements LiveEvent {
    public int coin;//金币
    public String orderId;//订单id
    public int taskStatus;//任务状态
    public int time;//时长

    public int getCoin() {
        return coin;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getTime() {
        return time;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
