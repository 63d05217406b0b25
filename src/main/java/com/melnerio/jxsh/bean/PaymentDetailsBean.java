/*
 * Holds a reply whose data part pairs a TotalBean of income and outgoing amounts with a list of
 * ListBean records, one per balance change. All members are plain stored fields with getters and
 * setters and no logic. The totals are not recomputed from the list, so the two can differ.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Balance changes: totals and the records.
 */
public class PaymentDetailsBean {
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
        /**
         * Null when the reply has no totals, so getTotal() needs a null check before
         * getIncomeMoney is called on it.
         */
        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class TotalBean {
            /**
             * Amounts are strings; any arithmetic on them must parse first, and parsing fails on
             * null or non-numeric text.
             */
            private String incomeMoney;
            private String outMoney;

            public String getIncomeMoney() {
                return incomeMoney;
            }

            public void setIncomeMoney(String incomeMoney) {
                this.incomeMoney = incomeMoney;
            }

            public String getOutMoney() {
                return outMoney;
            }

            public void setOutMoney(String outMoney) {
                this.outMoney = outMoney;
            }
        }

        public static class ListBean {
            private String title;
            /**
             * Full url or a path relative to the image host.
             */
            private String pic;
            /**
             * Kept as text, so ordering records by time requires parsing it.
             */
            private String createTime;
            /**
             * Free text kept as sent; nothing here splits or parses it.
             */
            private String labels;
            /**
             * 2 income, anything else expense.
             */
            private int accountType;
            /**
             * Whether this amount counts as income or expense comes from accountType. For example,
             * accountType 2 with money 10 is income, while accountType 1 with the same money is
             * expense.
             */
            private String money;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
