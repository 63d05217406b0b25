package com.talbenia.kankanzhuan.entity.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted on LiveEventBus under this class's simple name when a task starts (task id only) or
 * finishes (task id, order id and the coin it paid).
 */
public class TaskStatusEvent implements LiveEvent {
    public String taskId;
    public String orderId;
    public double coin;

    public TaskStatusEvent(String taskId) {
        this.taskId = taskId;
    }

    public TaskStatusEvent(String taskId, String orderId, double coin) {
        this.taskId = taskId;
        this.orderId = orderId;
        this.coin = coin;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getCoin() {
        return coin;
    }
}
