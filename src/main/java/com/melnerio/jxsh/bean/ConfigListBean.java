package com.melnerio.jxsh.bean;

/**
 * Ad configuration list answer. Only code and msg are read.
 */
public class ConfigListBean {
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
