/*
 * Holds one page of points records under data.list, each with a title, time, amount, labels and a
 * direction flag; data and list are null until set.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Points (gold) detail page: code, msg and data.list.
 */
public class GoldenDetailListBean {
    private int code;
    private String msg;
    private totalData data;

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

    public totalData getData() {
        return data;
    }

    public void setData(totalData data) {
        this.data = data;
    }

    public static class totalData {
        private List<ThirdDataBean> list;

        public List<ThirdDataBean> getList() {
            return list;
        }

        public void setList(List<ThirdDataBean> list) {
            this.list = list;
        }
    }

    /**
     * One points record. accountType 1 is a deduction, 2 a gain.
     */
    public static class ThirdDataBean {
        private String title;
        private String createTime;
        /**
         * Read together with accountType: score 10 with accountType 2 is a gain of 10, and with
         * accountType 1 a deduction of 10.
         */
        private int score;
        /**
         * A single String, not a list, so any split into several labels is left to the reader.
         */
        private String labels;
        /**
         * Defaults to 0 when unset, which is neither 1 nor 2, so such a record is neither a gain
         * nor a deduction.
         */
        private int accountType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }
}
