/*
 * Holds one page of the self-operated group goods: a code and msg envelope whose data carries
 * goodsList, one GoodsListDTO per item with its id, name, icon path, sale and origin prices and a
 * sold count. These entries have their own shape and do not reuse the search goods type. Prices
 * are strings, while ids and counts are ints, so callers must convert the prices before doing
 * arithmetic.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * A page of the self-operated group goods.
 */
public class ZiYingBean {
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

    public static class DataDTO {
        /**
         * Null until setGoodsList runs; nothing here replaces a null with an empty list.
         */
        private List<GoodsListDTO> goodsList;

        public List<GoodsListDTO> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListDTO> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListDTO {
            private int goodsId;
            private String itemName;
            /**
             * Image path relative to the image host.
             */
            private String itemIcon;
            /**
             * Both prices are plain strings with no unit stated here, so formatting and parsing
             * stay with the caller.
             */
            private String salePrice;
            private String originPrice;
            /**
             * Sold count; as an int it defaults to 0 when never set.
             */
            private int saled;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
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

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public int getSaled() {
                return saled;
            }

            public void setSaled(int saled) {
                this.saled = saled;
            }
        }
    }
}
