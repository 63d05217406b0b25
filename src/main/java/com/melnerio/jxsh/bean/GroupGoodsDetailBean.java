/*
 * Holds the detail answer for one group-buy goods: an int code, a msg and a DataDTO. The DataDTO
 * carries the item text, the group and single prices with their profits, the group config id, the
 * seller and two picture lists. The screen fills its sections from getData(). GoodsIconsDTO adds a
 * client-side click flag, while GoodsDesDTO pairs each detail picture with its height. There is no
 * logic beyond getters and setters, and every getter returns the stored reference.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Group-buy goods detail answer: code, msg and data.
 */
public class GroupGoodsDetailBean {
    private int code;
    private String msg;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * salePrice is the group price (a decimal string), alonePrice the price bought alone.
     */
    public static class DataDTO {
        private String itemName;
        private String itemDesc;
        /**
         * salePrice is text while alonePrice is a double, so comparing them means parsing first.
         * For example, Double.parseDouble("9.90") gives 9.90, which can then be compared with an
         * alonePrice of 12.5.
         */
        private String salePrice;
        private String profit;
        /**
         * As a primitive double this is 0.0 until set, so an unset single price reads as 0.0
         * rather than null.
         */
        private double alonePrice;
        private String aloneProfit;
        private String groupConfigId;
        /**
         * This is null until set, so check it before reading logo or businessName.
         */
        private BusinessInfoDTO businessInfo;
        /**
         * Banner pictures are kept in the order received. The bean does not limit how many entries
         * have click set, so whatever code toggles the flag must handle the other entries itself.
         */
        private List<GoodsIconsDTO> goodsIcons;
        /**
         * Detail pictures are kept in the order received, each with its own height. The list is
         * null until set.
         */
        private List<GoodsDesDTO> goodsDes;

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

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public double getAlonePrice() {
            return alonePrice;
        }

        public void setAlonePrice(double alonePrice) {
            this.alonePrice = alonePrice;
        }

        public String getAloneProfit() {
            return aloneProfit;
        }

        public void setAloneProfit(String aloneProfit) {
            this.aloneProfit = aloneProfit;
        }

        public String getGroupConfigId() {
            return groupConfigId;
        }

        public void setGroupConfigId(String groupConfigId) {
            this.groupConfigId = groupConfigId;
        }

        public BusinessInfoDTO getBusinessInfo() {
            return businessInfo;
        }

        public void setBusinessInfo(BusinessInfoDTO businessInfo) {
            this.businessInfo = businessInfo;
        }

        public List<GoodsIconsDTO> getGoodsIcons() {
            return goodsIcons;
        }

        public void setGoodsIcons(List<GoodsIconsDTO> goodsIcons) {
            this.goodsIcons = goodsIcons;
        }

        public List<GoodsDesDTO> getGoodsDes() {
            return goodsDes;
        }

        public void setGoodsDes(List<GoodsDesDTO> goodsDes) {
            this.goodsDes = goodsDes;
        }

        /**
         * logo is a path relative to the image host.
         */
        public static class BusinessInfoDTO {
            private String logo;
            private String businessName;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getBusinessName() {
                return businessName;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }
        }

        /**
         * One goods picture (url relative to the image host). click marks the thumbnail shown in the
         * banner and is not sent by the server.
         */
        public static class GoodsIconsDTO {
            private String url;
            /**
             * This is false until set, so every freshly read icon starts unselected.
             */
            private boolean click;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        /**
         * One detail picture: url relative to the image host, height in pixels.
         */
        public static class GoodsDesDTO {
            private String url;
            /**
             * height is an int in pixels and reads 0 until set. A layout sized from it would get
             * zero height for a picture whose height was never set.
             */
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
