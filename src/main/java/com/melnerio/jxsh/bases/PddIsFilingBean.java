/*
 * Holds the filing-state answer, whose flag sits one level down at getData().getBind(); data is
 * null until it is set.
 */
package com.melnerio.jxsh.bases;

/**
 * Filing state answer: code, msg and data.bind.
 */
public class PddIsFilingBean {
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
     * bind 1: the user's filing (authorisation) is done.
     */
    public static class DataBean {
        /**
         * Defaults to 0 when never set, and 0 does not count as done.
         */
        private int bind;

        public int getBind() {
            return bind;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }
    }
}
