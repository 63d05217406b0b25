/*
 * Holds a reply whose data is a list of DataBean goods summaries, rather than an object wrapping
 * one. Each summary keeps only id, name, icon, the score and mcoin prices and saled, all as
 * strings, through plain getters and setters.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * A page of points-mall goods.
 */
public class PointsMallListBean {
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
        /**
         * goodsId is a String here while OrderRecordBean keeps goodsId as an int, so matching the
         * two needs Integer.parseInt or String.valueOf.
         */
        private String goodsId;
        private String itemName;
        private String itemIcon;
        /**
         * Kept as text; parsing it for sorting or arithmetic fails on null or non-numeric text.
         */
        private String score;
        private String mcoin;
        private String saled;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemIcon() {
            return itemIcon;
        }

        public void setItemIcon(String itemIcon) {
            this.itemIcon = itemIcon;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getMcoin() {
            return mcoin;
        }

        public void setMcoin(String mcoin) {
            this.mcoin = mcoin;
        }

        public String getSaled() {
            return saled;
        }

        public void setSaled(String saled) {
            this.saled = saled;
        }
    }
}
