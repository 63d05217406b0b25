/*
 * Holds a reply whose data is a list of DataBean products, each with an id, two prices and a click
 * flag. Unlike the other price fields in these beans, the prices here are double, so they can be
 * compared directly.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Electricity top-up products.
 */
public class PrepaidPhoneBillsBean {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * A double cannot hold most decimal fractions exactly; for example, 0.1 + 0.2 gives
         * 0.30000000000000004, so format the value before showing it.
         */
        private double originPrice;
        private double price;
        /**
         * False by default. Nothing here keeps only one product's flag true, so a caller marking a
         * new one must clear the old one.
         */
        private boolean click;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(double originPrice) {
            this.originPrice = originPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
