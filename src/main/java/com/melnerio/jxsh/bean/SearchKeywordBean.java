/*
 * Holds code, msg and a data list of keyword strings, with plain getters and setters.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Search history keywords; the delete call answers in the same envelope.
 */
public class SearchKeywordBean {
    private int code;
    private String msg;
    /**
     * Null when the reply leaves it out; check before looping.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
