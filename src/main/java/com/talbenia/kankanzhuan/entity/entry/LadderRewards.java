/*
 * Describes one level of a ladder reward: its id, coin amount, level, several progress counts and
 * a three-state finishStatus. Completed counts and remaining counts are stored in separate fields
 * and nothing here derives one from another, so they can disagree if only some are set. toString
 * prints every field.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class LadderRewards implements LiveEvent {

    public String rewardId;
    public int coin;
    public int finishNum;//当前完成
    public int progressCount;//任务总数
    /**
     * Set explicitly to 0 though an int field already defaults to 0. Its name is capitalized, so
     * the setter writes it without this.
     */
    public int ProgressSchedule = 0;//原有任务进度数   兼容
    public int progressCountNew;//任务进度数若多条任务从0递增

    /**
     * Stored as given, not computed from finishNum or progressCount; updating one of those leaves
     * this value unchanged.
     */
    public int differFinishNum;//剩余完成
    public int differProgressCount;//剩余任务

    /**
     * 1 means ready to claim and 2 means done, so a done check must test for 2, not for non-zero,
     * or claimable rewards would count as finished.
     */
    public int finishStatus;//状态 0进行时 1待领取 2已完成
    public int level;

    public int getCoin() {
        return coin;
    }

    public int getDifferFinishNum() {
        return differFinishNum;
    }

    public int getDifferProgressCount() {
        return differProgressCount;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public int getLevel() {
        return level;
    }

    public int getProgressCount() {
        return progressCount;
    }

    public int getProgressCountNew() {
        return progressCountNew;
    }

    public int getProgressSchedule() {
        return ProgressSchedule;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDifferFinishNum(int differFinishNum) {
        this.differFinishNum = differFinishNum;
    }

    public void setDifferProgressCount(int differProgressCount) {
        this.differProgressCount = differProgressCount;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
    }

    public void setProgressCountNew(int progressCountNew) {
        this.progressCountNew = progressCountNew;
    }

    public void setProgressSchedule(int progressSchedule) {
        ProgressSchedule = progressSchedule;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    @Override
    public String toString() {
        return "LadderRewards{" +
                "rewardId='" + rewardId + '\'' +
                ", coin=" + coin +
                ", finishNum=" + finishNum +
                ", progressCount=" + progressCount +
                ", ProgressSchedule=" + ProgressSchedule +
                ", progressCountNew=" + progressCountNew +
                ", differFinishNum=" + differFinishNum +
                ", differProgressCount=" + differProgressCount +
                ", finishStatus=" + finishStatus +
                ", level=" + level +
                '}';
    }
}
