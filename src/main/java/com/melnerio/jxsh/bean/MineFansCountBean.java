/*
 * Carries the user's two fan counts under data, beside code and msg. Both counts are plain ints
 * that read 0 when unset, so only a null data shows that no counts came back, as opposed to a user
 * with no fans.
 */
package com.melnerio.jxsh.bean;

/**
 * Fan counts of the user.
 */
public class MineFansCountBean {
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
        private int directFans;
        /**
         * Kept apart from directFans; nothing here ties the two together, for example by keeping
         * the effective count at or below the direct one.
         */
        private int directEffectiveFans;

        public int getDirectFans() {
            return directFans;
        }

        public void setDirectFans(int directFans) {
            this.directFans = directFans;
        }

        public int getDirectEffectiveFans() {
            return directEffectiveFans;
        }

        public void setDirectEffectiveFans(int directEffectiveFans) {
            this.directEffectiveFans = directEffectiveFans;
        }
    }
}
