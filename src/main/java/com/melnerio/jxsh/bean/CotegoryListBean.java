package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Goods category list: code, msg and data (a list).
 */
public class CotegoryListBean {
    private int code;
    private String msg;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One goods category. click marks the selected row on the screen and is not sent by the server.
     */
    public static class DataDTO {
        private String cat_name;
        private String cat_ids;
        private boolean click;

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_ids() {
            return cat_ids;
        }

        public void setCat_ids(String cat_ids) {
            this.cat_ids = cat_ids;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
