/*
 * Carries the answer for one goods share card: an int code, a msg and a DataDTO with the card
 * picture, two prices, the item name and the QR code path. It is a plain holder read through
 * getData(). data is null until set, so callers must check it before reading the card.
 */
package com.melnerio.jxsh.bean;

/**
 * Goods share card answer: code, msg and data.
 */
public class GoodsSharesBean {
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
     * Share card of one goods. sharePic and qrcode are paths relative to the image host.
     */
    public static class DataDTO {
        private String sharePic;
        /**
         * Both prices are strings kept as the answer gives them. Unlike the fen longs of the
         * search entries, they need parsing before any arithmetic, for example Double.parseDouble
         * on a value such as "19.90".
         */
        private String originPrice;
        private String price;
        private String itemName;
        private String qrcode;

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }
}
