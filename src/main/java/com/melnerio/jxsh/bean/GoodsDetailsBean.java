/*
 * Serializable response for one goods item: a code, a message and a DataDTO with names, prices,
 * income, stock, flags and nested lists of description images and icons. The top class and every
 * nested class implement Serializable. A whole instance can go into an Intent extra, for example
 * through NormalFragment.openActivity, as long as the lists' contents are serializable too. Prices
 * are mixed: originPrice, salePrice and vipPrice are strings, while buyMoney, shareIncome and
 * backIncome are doubles. Several int fields act as codes whose values are listed in the DataDTO
 * comment.
 */
package com.melnerio.jxsh.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsBean implements Serializable {


    /**
     * msg : 操作成功
     * code : 0
     */

    private String msg;
    /**
     * Status of the response; the sample comment pairs 0 with the message shown.
     */
    private int code;
    /**
     * Null until setData runs, so screens reading item fields must check it first.
     */
    private DataDTO data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Item payload; numeric codes are plain ints, so nothing here rejects a value outside the
     * listed cases.
     */
    public static class DataDTO implements Serializable {
        /**
         * saleType : 2 //购买类型 1 单独购买 2 礼包专享
         * originPrice : 19.90
         * buyMoney : 0
         * shareIncome : 1.39
         * isDistribute : 1 //是否是分销商品
         * deliverType : 0 0不包邮  1 仅偏远地区不包邮 2 全国包邮
         * salePrice : 3.60
         * coupon : []
         * goodsLabels : []
         * isTalent : 0
         * isNewUser : 0
         * businessInfo : {}
         * shareTitle : 商品详情
         * backIncome : 0
         * stock : 641
         * isCash : 0 //消费金抵扣比例 0 不可抵扣 1 100%抵扣
         * isVipSale : 0 //是否是会员专享
         * limitJson : {}
         * vipPrice : 0
         * vipStatus : 0
         * saled : 0
         */

        private String itemName;
        /**
         * Compared against the codes 1 and 2 given in the comment above; other values pass through
         * unchanged.
         */
        private int saleType;
        /**
         * A String while buyMoney is a double, so callers must parse it before comparing or adding
         * prices.
         */
        private String originPrice;
        /**
         * Kept as a double, so sums of it can carry binary rounding error; the sample value is 0.
         */
        private double buyMoney;
        /**
         * Double amount; the sample value 1.39 may not be represented exactly.
         */
        private double shareIncome;
        private String sharePic;
        private String itemSubTitle;
        /**
         * Int flag rather than boolean; the sample value is 1.
         */
        private int isDistribute;
        /**
         * Holds one of the delivery codes 0, 1 or 2 listed above, with no check here.
         */
        private int deliverType;
        /**
         * Price as text, like originPrice; the sample shows 3.60 against an original price of
         * 19.90.
         */
        private String salePrice;
        private int isTalent;
        private int isNewUser;
        private String itemDesc;
        /**
         * BusinessInfoDTO declares no fields, so this object carries nothing beyond being present
         * or null.
         */
        private BusinessInfoDTO businessInfo;
        private String shareTitle;
        private double backIncome;
        /**
         * Stock count as an int; the sample value is 641.
         */
        private int stock;
        /**
         * Deduction code; the comment above lists 0 and 1 as the known values.
         */
        private int isCash;
        private int isVipSale;
        /**
         * LimitJsonDTO is empty too, so any limit details in the response are not kept.
         */
        private LimitJsonDTO limitJson;
        /**
         * Text price while vipStatus is an int; the sample value is 0.
         */
        private String vipPrice;
        private int vipStatus;
        private int saled;
        /**
         * Description images in list order, each with an id, url and height.
         */
        private List<GoodsDesDTO> goodsDes;
        /**
         * Element type is left open, so each element must be cast before use; the sample shows an
         * empty array.
         */
        private List<?> coupon;
        private List<?> goodsLabels;
        /**
         * Icon entries; each keeps its own click flag.
         */
        private List<GoodsIconsDTO> goodsIcons;

        public String getItemSubTitle() {
            return itemSubTitle;
        }

        public void setItemSubTitle(String itemSubTitle) {
            this.itemSubTitle = itemSubTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        /**
         * Returned as the raw double with no rounding or formatting.
         */
        public double getShareIncome() {
            return shareIncome;
        }

        public void setShareIncome(double shareIncome) {
            this.shareIncome = shareIncome;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public double getBuyMoney() {
            return buyMoney;
        }

        public void setBuyMoney(double buyMoney) {
            this.buyMoney = buyMoney;
        }

        public int getIsDistribute() {
            return isDistribute;
        }

        public void setIsDistribute(int isDistribute) {
            this.isDistribute = isDistribute;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public List<GoodsDesDTO> getGoodsDes() {
            return goodsDes;
        }

        public void setGoodsDes(List<GoodsDesDTO> goodsDes) {
            this.goodsDes = goodsDes;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public double getBackIncome() {
            return backIncome;
        }

        public void setBackIncome(double backIncome) {
            this.backIncome = backIncome;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getIsCash() {
            return isCash;
        }

        public void setIsCash(int isCash) {
            this.isCash = isCash;
        }

        public List<GoodsIconsDTO> getGoodsIcons() {
            return goodsIcons;
        }

        public void setGoodsIcons(List<GoodsIconsDTO> goodsIcons) {
            this.goodsIcons = goodsIcons;
        }

        public int getIsTalent() {
            return isTalent;
        }

        public void setIsTalent(int isTalent) {
            this.isTalent = isTalent;
        }

        public List<?> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<?> coupon) {
            this.coupon = coupon;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public List<?> getGoodsLabels() {
            return goodsLabels;
        }

        public void setGoodsLabels(List<?> goodsLabels) {
            this.goodsLabels = goodsLabels;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public BusinessInfoDTO getBusinessInfo() {
            return businessInfo;
        }

        public void setBusinessInfo(BusinessInfoDTO businessInfo) {
            this.businessInfo = businessInfo;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public int getIsVipSale() {
            return isVipSale;
        }

        public void setIsVipSale(int isVipSale) {
            this.isVipSale = isVipSale;
        }

        public LimitJsonDTO getLimitJson() {
            return limitJson;
        }

        public void setLimitJson(LimitJsonDTO limitJson) {
            this.limitJson = limitJson;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        public void setVipStatus(int vipStatus) {
            this.vipStatus = vipStatus;
        }

        public int getSaled() {
            return saled;
        }

        public void setSaled(int saled) {
            this.saled = saled;
        }

        /**
         * Declares no fields; it only gives businessInfo a Serializable type.
         */
        public static class BusinessInfoDTO implements Serializable {
        }

        /**
         * Empty Serializable holder for limitJson.
         */
        public static class LimitJsonDTO implements Serializable {
        }

        /**
         * One description image: an id, an image url and an integer height.
         */
        public static class GoodsDesDTO implements Serializable {
            /**
             * id : 6053025786
             * height : 854
             */

            private String id;
            private String url;
            /**
             * Integer height; the sample value is 854, with no unit checked here.
             */
            private int height;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * One icon with an id, a url and a click flag; the sample comment gives true as already
         * clicked.
         */
        public static class GoodsIconsDTO implements Serializable {
            /**
             * id : 6053025786
             * click ： true 已点击了
             */

            private String id;
            private String url;
            /**
             * Starts false until setClick or the response sets it.
             */
            private boolean click;

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
