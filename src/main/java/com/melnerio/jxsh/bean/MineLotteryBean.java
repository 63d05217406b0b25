/*
 * Wraps the outcome of a single draw: code and msg, then a DataBean giving the prize kind and its
 * amount. The values are filled only through the setters and read back unchanged.
 */
package com.melnerio.jxsh.bean;

/**
 * Result of one lottery draw.
 */
public class MineLotteryBean {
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
         * 1 cash, anything else points.
         */
        private int prizeType;
        /**
         * Prize amount, e.g. "5".
         */
        private String number;
        /**
         * Stored as an int apart from the text amount in number; nothing here links the two
         * values.
         */
        private int integral;

        /**
         * An unset prizeType reads 0, which is not 1, so such a result is read as points rather
         * than cash.
         */
        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
