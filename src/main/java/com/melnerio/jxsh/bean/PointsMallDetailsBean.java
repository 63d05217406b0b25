/*
 * Holds a reply whose data part describes one goods: names, prices as text, stock and sales, a
 * BusinessInfo for the seller and two url lists, goodsDes and goodsIcons. BusinessInfo, GoodsDes
 * and GoodsIcons are declared at the outer level, not inside DataBean, so they are named as
 * PointsMallDetailsBean.GoodsDes and so on. All members are plain fields with getters and setters.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * One points-mall goods in detail.
 */
public class PointsMallDetailsBean {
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
        private String itemName;
        /**
         * HTML.
         */
        private String itemDesc;
        /**
         * score and mcoin are kept as strings, so comparing either with a number needs parsing,
         * which fails on null or non-numeric text.
         */
        private String score;
        private String mcoin;
        /**
         * saled is text while stock is an int, so the two cannot be compared without parsing
         * saled.
         */
        private String saled;
        /**
         * Reads 0 both when the reply sends 0 and when it leaves the field out.
         */
        private int stock;
        /**
         * Null when the reply omits it; check before reading its name or logo.
         */
        private BusinessInfo businessInfo;
        private List<GoodsDes> goodsDes;
        private List<GoodsIcons> goodsIcons;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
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

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public BusinessInfo getBusinessInfo() {
            return businessInfo;
        }

        public void setBusinessInfo(BusinessInfo businessInfo) {
            this.businessInfo = businessInfo;
        }

        public List<GoodsDes> getGoodsDes() {
            return goodsDes;
        }

        public void setGoodsDes(List<GoodsDes> goodsDes) {
            this.goodsDes = goodsDes;
        }

        public List<GoodsIcons> getGoodsIcons() {
            return goodsIcons;
        }

        public void setGoodsIcons(List<GoodsIcons> goodsIcons) {
            this.goodsIcons = goodsIcons;
        }
    }

    public static class BusinessInfo {
        private String businessName;
        private String logo;

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * GoodsDes and GoodsIcons have the same single url field but are distinct types, so a
     * List<GoodsDes> cannot be passed where a List<GoodsIcons> is expected.
     */
    public static class GoodsDes {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class GoodsIcons {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
