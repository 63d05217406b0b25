/*
 * Carries three int fields (coin, rewardProgress and rewardStatus) as a LiveEvent; all are public
 * and default to 0, and the getters and setters only read and write them.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class LadderRewardSuccess implements LiveEvent {

    public int coin;
    public int rewardProgress;
    public int rewardStatus;

    public int getCoin() {
        return coin;
    }

    public int getRewardProgress() {
        return rewardProgress;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setRewardProgress(int rewardProgress) {
        this.rewardProgress = rewardProgress;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }
}
