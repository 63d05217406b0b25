package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Material categories: code, msg and a data array of categories. Also serves as the name/selected
 * item of the picker dialogs and tag lists.
 */
public class MaterialClassifyBean {
    private int code;
    private String msg;
    private List<ChildDataBean> data;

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

    public List<ChildDataBean> getData() {
        return data;
    }

    public void setData(List<ChildDataBean> data) {
        this.data = data;
    }

    /**
     * One category. The (name, click) constructor builds the fixed gender and education choices in
     * SettingActivity.
     */
    public static class ChildDataBean {
        /**
         * Category id, sent back as the list's cat_type.
         */
        private int type;
        private String name;
        /**
         * Client-side selection flag; the server does not send it.
         */
        private boolean click;

        public ChildDataBean() {
        }

        public ChildDataBean(String name, boolean click) {
            this.name = name;
            this.click = click;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
