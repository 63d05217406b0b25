package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Points-mall category list: code, msg and data (a list).
 */
public class CategoryBean {
    private int code;
    private String msg;
    private List<DataList> data;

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

    public List<DataList> getData() {
        return data;
    }

    public void setData(List<DataList> data) {
        this.data = data;
    }

    /**
     * One points-mall category; the name fills the category spinner, the id selects its goods.
     */
    public static class DataList {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
