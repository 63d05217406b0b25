/*
 * Describes one sub-task of a banner: ids, reward, progress, status, link and display text. It
 * also carries bannerType and two remaining fields: bannerType 0 points at Remainingtime and 1
 * points at RemainingIndex. Every accessor is a plain read or write with no validation.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class BannerSubTaskList implements LiveEvent {
    public String bannerId;//轮播图id
    public int coin;//金币，-1是不限福利
    public String coinLabel;//金币提示

    /**
     * readTime is a long, while time below is a nullable Integer, so the two can't be compared
     * without unboxing time first.
     */
    public long readTime;//已完成时长

    /**
     * Only -1 and 1 are named, so a freshly built object, whose status defaults to 0, matches
     * neither state until a value is set.
     */
    public int status;//状态-1.进行时 1.已完成
    public String statusLabel;//状态提示
    public int taskCount;//总数
    public String taskId;//id
    public String taskName;//任务名
    public String taskProgress;//任务总进度
    public String url;//链接
    public int urlIntent;
    public String remark;//备注
    /**
     * The only wrapper-typed number in this class: getTime returns null when unset, and assigning
     * that to an int throws NullPointerException.
     */
    public Integer time;
    /**
     * With the default 0, Remainingtime is the value in play unless bannerType is set to 1.
     */
    public int bannerType = 0;//判断任务显示 0==剩余时间  1==剩余个数

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * These names start with a capital letter, so their setters assign them without this., since
     * the parameter names differ in case.
     */
    public long Remainingtime = 0L;//剩余时间
    public int RemainingIndex = 0;//剩余个数

    public int getRemainingIndex() {
        return RemainingIndex;
    }

    public long getRemainingtime() {
        return Remainingtime;
    }

    public void setRemainingIndex(int remainingIndex) {
        RemainingIndex = remainingIndex;
    }

    public void setRemainingtime(long remainingtime) {
        Remainingtime = remainingtime;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getBannerId() {
        return bannerId;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinLabel() {
        return coinLabel;
    }

    public long getReadTime() {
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

    public String getTaskProgress() {
        return taskProgress;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlIntent() {
        return urlIntent;
    }

    public String getRemark() {
        return remark;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinLabel(String coinLabel) {
        this.coinLabel = coinLabel;
    }

    public void setReadTime(long readTime) {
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

    public void setTaskProgress(String taskProgress) {
        this.taskProgress = taskProgress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlIntent(int urlIntent) {
        this.urlIntent = urlIntent;
    }
}
