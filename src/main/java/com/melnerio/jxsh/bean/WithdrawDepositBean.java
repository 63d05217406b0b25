/*
 * Holds the withdrawal-limit answer: a code and msg envelope around a DataBean with the current
 * balance and the smallest amount allowed. Both amounts are strings, so a caller must parse them
 * before comparing them.
 */
package com.melnerio.jxsh.bean;

/**
 * Withdrawal limits.
 */
public class WithdrawDepositBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text with no unit or format check here; null until set.
         */
        private String balance;
        /**
         * Smallest amount, a whole number of yuan.
         */
        private String miniAmount;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getMiniAmount() {
            return miniAmount;
        }

        public void setMiniAmount(String miniAmount) {
            this.miniAmount = miniAmount;
        }
    }
}
