/*
 * Holds a balance response: a status code, a message and a nested DataDTO of money amounts, scores
 * and coin counts, all kept as strings as they arrive. Four money getters, for income,
 * tobeEffectMoney, balance and monthMoney, pass the stored value through
 * BigDecimalUtils.handleStringPoint before returning it. The score and coin getters return their
 * strings unchanged. For those four fields, what a setter stores and what the getter returns can
 * therefore differ.
 */
package com.melnerio.jxsh.bean;

import com.melnerio.jxsh.util.BigDecimalUtils;

public class BalanceBean {


    /**
     * code : 0
     * data : {"balance":"10.6","income":"10.60","balanceScore":"10","payScore":"10.6","tobeEffectScore":"0","tobeEffectMoney":"55.0","monthMoney":"0","incomeScore":"10.60","balanceMcoin":"200","payMcoin":"190.8","incomeMcoin":"200","unlockMcoin":"0","lockMcoin":"180"}
     * msg : 操作成功
     */

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Status value of the response; the sample above shows 0 together with its message.
     */
    private int code;
    /**
     * Stays null until setData is called, so callers must check it before reading any amount.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Payload of the balance response; every field is a String, so any arithmetic needs parsing by
     * the caller.
     */
    public static class DataDTO {
        /**
         * balance : 10.6
         * income : 10.60
         * balanceScore : 10
         * payScore : 10.6
         * tobeEffectScore : 0
         * tobeEffectMoney : 55.0
         * monthMoney : 0
         * incomeScore : 10.60
         * balanceMcoin : 200
         * payMcoin : 190.8
         * incomeMcoin : 200
         * unlockMcoin : 0
         * lockMcoin : 180
         */

        private String balance;
        private String income;
        private String balanceScore;
        private String payScore;
        private String tobeEffectScore;
        private String tobeEffectMoney;
        private String monthMoney;
        private String incomeScore;
        private String balanceMcoin;
        private String payMcoin;
        private String incomeMcoin;
        private String unlockMcoin;
        private String lockMcoin;

        /**
         * Returns the formatted result of handleStringPoint rather than the raw income string
         * passed to setIncome.
         */
        public String getIncome() {
            return BigDecimalUtils.handleStringPoint(income);
        }

        public void setIncome(String income) {
            this.income = income;
        }

        /**
         * Scores are returned exactly as stored, without the formatting applied to the money
         * getters.
         */
        public String getBalanceScore() {
            return balanceScore;
        }

        public void setBalanceScore(String balanceScore) {
            this.balanceScore = balanceScore;
        }

        public String getPayScore() {
            return payScore;
        }

        public void setPayScore(String payScore) {
            this.payScore = payScore;
        }

        public String getTobeEffectScore() {
            return tobeEffectScore;
        }

        public void setTobeEffectScore(String tobeEffectScore) {
            this.tobeEffectScore = tobeEffectScore;
        }

        /**
         * Formatted the same way as getIncome, so the sample value 55.0 does not come back as the
         * raw string.
         */
        public String getTobeEffectMoney() {
            return BigDecimalUtils.handleStringPoint(tobeEffectMoney);
        }

        public void setTobeEffectMoney(String tobeEffectMoney) {
            this.tobeEffectMoney = tobeEffectMoney;
        }

        /**
         * Balance also goes through handleStringPoint, unlike balanceScore and balanceMcoin next
         * to it.
         */
        public String getBalance() {
            return BigDecimalUtils.handleStringPoint(balance);
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * monthMoney is formatted on read; the stored string is left untouched.
         */
        public String getMonthMoney() {
            return BigDecimalUtils.handleStringPoint(monthMoney);
        }

        public void setMonthMoney(String monthMoney) {
            this.monthMoney = monthMoney;
        }

        public String getIncomeScore() {
            return incomeScore;
        }

        public void setIncomeScore(String incomeScore) {
            this.incomeScore = incomeScore;
        }

        /**
         * Coin counts, like scores, are returned as raw strings with no formatting.
         */
        public String getBalanceMcoin() {
            return balanceMcoin;
        }

        public void setBalanceMcoin(String balanceMcoin) {
            this.balanceMcoin = balanceMcoin;
        }

        public String getPayMcoin() {
            return payMcoin;
        }

        public void setPayMcoin(String payMcoin) {
            this.payMcoin = payMcoin;
        }

        public String getIncomeMcoin() {
            return incomeMcoin;
        }

        public void setIncomeMcoin(String incomeMcoin) {
            this.incomeMcoin = incomeMcoin;
        }

        public String getUnlockMcoin() {
            return unlockMcoin;
        }

        public void setUnlockMcoin(String unlockMcoin) {
            this.unlockMcoin = unlockMcoin;
        }

        public String getLockMcoin() {
            return lockMcoin;
        }

        public void setLockMcoin(String lockMcoin) {
            this.lockMcoin = lockMcoin;
        }
    }
}
