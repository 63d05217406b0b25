/*
 * Response holding a status code, a message and a list of task entries. Each DataDTO entry carries
 * an id and name, reward amounts, daily counters and a daily maximum, running totals, a close
 * flag, a last-done time and remaining seconds. Unlike BalanceBean, the text field is message
 * rather than msg, and data is a list rather than one object. No method compares counters with
 * limits; the class only stores values.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

public class SignInTaskListBean {
    /**
     * code : 0
     * message : 成功
     */

    private int code;
    private String message;
    /**
     * Null until setData runs, so callers must check it before iterating over tasks.
     */
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One task entry; counts are ints, while the coin percent and coin total are doubles.
     */
    public static class DataDTO {
        /**
         * dayMcoinTimes : 0
         * id : 18
         * mcoinPercent : 0.05
         * name : pid互动（领取积分）
         * rewardScore : 1
         */

        private int dayMcoinTimes;
        private int id;
        /**
         * Fractional rate as a double; the sample value is 0.05.
         */
        private double mcoinPercent;
        private String name;
        private int rewardScore;
        /**
         * An int, while totalMcoin is a double, so only the total can hold fractional coins.
         */
        private int rewardMcoin;
        /**
         * Daily maximum kept beside dayScoreTimes; nothing here stops the counter from passing it.
         */
        private int dayScoreMax;
        /**
         * Daily counter read alongside dayScoreMax by callers.
         */
        private int dayScoreTimes;
        private int totalScore;
        private double totalMcoin;
        /**
         * Int flag rather than boolean; this class attaches no meaning to its values.
         */
        private int isClose;
        /**
         * Time kept as text; no parsing or time zone handling happens here.
         */
        private String lastDoneTime;
        /**
         * A long, so large countdown values do not overflow an int.
         */
        private long remainingSeconds;
        private String roleExplain;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRewardScore() {
            return rewardScore;
        }

        public void setRewardScore(int rewardScore) {
            this.rewardScore = rewardScore;
        }

        public int getRewardMcoin() {
            return rewardMcoin;
        }

        public void setRewardMcoin(int rewardMcoin) {
            this.rewardMcoin = rewardMcoin;
        }

        public int getDayScoreMax() {
            return dayScoreMax;
        }

        public void setDayScoreMax(int dayScoreMax) {
            this.dayScoreMax = dayScoreMax;
        }

        public int getDayScoreTimes() {
            return dayScoreTimes;
        }

        public void setDayScoreTimes(int dayScoreTimes) {
            this.dayScoreTimes = dayScoreTimes;
        }

        public double getMcoinPercent() {
            return mcoinPercent;
        }

        public void setMcoinPercent(double mcoinPercent) {
            this.mcoinPercent = mcoinPercent;
        }

        public int getDayMcoinTimes() {
            return dayMcoinTimes;
        }

        public void setDayMcoinTimes(int dayMcoinTimes) {
            this.dayMcoinTimes = dayMcoinTimes;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public double getTotalMcoin() {
            return totalMcoin;
        }

        public void setTotalMcoin(double totalMcoin) {
            this.totalMcoin = totalMcoin;
        }

        public int getIsClose() {
            return isClose;
        }

        public void setIsClose(int isClose) {
            this.isClose = isClose;
        }

        public String getLastDoneTime() {
            return lastDoneTime;
        }

        public void setLastDoneTime(String lastDoneTime) {
            this.lastDoneTime = lastDoneTime;
        }

        public long getRemainingSeconds() {
            return remainingSeconds;
        }

        public void setRemainingSeconds(long remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        public String getRoleExplain() {
            return roleExplain;
        }

        public void setRoleExplain(String roleExplain) {
            this.roleExplain = roleExplain;
        }
    }
}
