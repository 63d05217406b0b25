/*
 * Describes one news reading task: id, name, reward, required reading time, progress out of
 * taskCount, status, and a link together with urlIntent, which says how the link is opened. Fields
 * are public and are read and written with no checks, and toString lists all eleven of them.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class NewsTaskList implements LiveEvent {
    public String taskId;//id
    public int coin;//金币.//-1 则为高额
    public String coinLabel;//金币提示
    public int readTime;//时长
    /**
     * Only -1 and 1 are named, so a new object, whose status defaults to 0, is in neither state
     * until set.
     */
    public int status;//状态-1.进行时 1.已完成
    public String statusLabel;//状态提示
    public int taskCount;//总数
    public String taskName;//任务名
    /**
     * An int here, while BannerSubTaskList keeps taskProgress as a String, so values can't be
     * copied between the two without conversion.
     */
    public int taskProgress;//任务进度
    public String url;//链接（一般都是次wap地址）
    /**
     * 0 is also the default for an unset int, so an object built without this field falls into the
     * default-link case.
     */
    public int urlIntent;//是否跳转 1==不跳转,2==闲蛙地址, 0==默认链接

    public int getCoin() {
        return coin;
    }

    public String getCoinLabel() {
        return coinLabel;
    }

    public int getReadTime() {
        return readTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlIntent() {
        return urlIntent;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinLabel(String coinLabel) {
        this.coinLabel = coinLabel;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlIntent(int urlIntent) {
        this.urlIntent = urlIntent;
    }

    @Override
    public String toString() {
        return "NewsTaskList{" +
                "taskId='" + taskId + '\'' +
                ", coin=" + coin +
                ", coinLabel='" + coinLabel + '\'' +
                ", readTime=" + readTime +
                ", status=" + status +
                ", statusLabel='" + statusLabel + '\'' +
                ", taskCount=" + taskCount +
                ", taskName='" + taskName + '\'' +
                ", taskProgress=" + taskProgress +
                ", url='" + url + '\'' +
                ", urlIntent=" + urlIntent +
                '}';
    }
}
