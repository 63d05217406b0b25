package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Answer of the multi-file upload: data lists the stored urls in upload order.
 */
public class MaterialuploadpicBean {
    private int code;
    private String msg;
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
