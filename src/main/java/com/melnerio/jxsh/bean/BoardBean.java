/*
 * Holds the monthly board answer, with the three monthly figures one level down in data, which
 * stays null until it is set.
 */
package com.melnerio.jxsh.bean;

/**
 * Monthly board answer: code, msg and data.
 */
public class BoardBean {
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

    /**
     * This month's fans, orders and income for the "mine" board.
     */
    public static class DataBean {
        /**
         * The two counts are ints and default to 0 when unset.
         */
        private int monthFans;
        private int monthOrders;
        /**
         * Income is kept as a String, unlike the two int counts, so an unset value is null rather
         * than 0, and any arithmetic on it needs parsing first.
         */
        private String monthIncome;

        public int getMonthFans() {
            return monthFans;
        }

        public void setMonthFans(int monthFans) {
            this.monthFans = monthFans;
        }

        public int getMonthOrders() {
            return monthOrders;
        }

        public void setMonthOrders(int monthOrders) {
            this.monthOrders = monthOrders;
        }

        public String getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(String monthIncome) {
            this.monthIncome = monthIncome;
        }
    }
}
