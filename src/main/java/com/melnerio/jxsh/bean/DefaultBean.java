package com.melnerio.jxsh.bean;

/**
 * Answer of requests whose data nobody reads: code and msg.
 */
public class DefaultBean {
    private int code;
    private String msg;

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
}
