/*
 * Holds one page of M豆 detail records in three levels: the outer code and msg, a DataBean wrapping
 * the list, and one ThirdDataBean per record. Each getter returns the stored value or reference
 * unchanged and each setter overwrites it, with no checks or copies. A reader walks
 * getData().getList() and must test both steps for null.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * M豆 (mcoin) detail page: data.list holds the records.
 */
public class MdouDetailListBean {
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
        private List<ThirdDataBean> list;

        public List<ThirdDataBean> getList() {
            return list;
        }

        public void setList(List<ThirdDataBean> list) {
            this.list = list;
        }
    }

    public static class ThirdDataBean {
        private String title;
        private String createTime;
        private int mcoin;
        /**
         * Image path relative to the image host.
         */
        private String pic;
        /**
         * 1 for one kind of record (shown dark), anything else highlighted.
         */
        private int detailType;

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

        /**
         * mcoin is an int, so the amount carries no fraction, and it reads 0 when unset.
         */
        public int getMcoin() {
            return mcoin;
        }

        public void setMcoin(int mcoin) {
            this.mcoin = mcoin;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * An unset detailType reads 0, which is not 1, so such a record takes the highlighted
         * branch rather than the dark one.
         */
        public int getDetailType() {
            return detailType;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }
    }
}
