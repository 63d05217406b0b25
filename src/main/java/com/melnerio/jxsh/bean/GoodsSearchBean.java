/*
 * Holds one goods search answer as plain fields: an int code, a msg string and a data object with
 * two nested responses that carry the goods. Callers read getData() and then take either
 * getGoods_search_response() or getGoods_detail_response(). Both hold lists of the same
 * GoodsListDTO entry type, so code that renders an entry works for either search. There is no
 * logic beyond getters and setters. Each getter returns the stored reference, so a list fetched
 * through it is the bean's own list rather than a copy.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Goods search page: code, msg and data.
 */
public class GoodsSearchBean {
    /**
     * As a primitive int this reads 0 until setCode is called, so a bean built by hand without it
     * looks like code 0.
     */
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
     * A category search fills goods_search_response, a keyword search goods_detail_response.
     */
    public static class DataDTO {
        /**
         * Only one of the two responses is filled for a given search. The other stays null, so
         * check the one you read before taking its list.
         */
        private GoodsSearchResponseDTO goods_search_response;
        private GoodsDetailResponseDTO goods_detail_response;

        public GoodsSearchResponseDTO getGoods_search_response() {
            return goods_search_response;
        }

        public void setGoods_search_response(GoodsSearchResponseDTO goods_search_response) {
            this.goods_search_response = goods_search_response;
        }

        public GoodsDetailResponseDTO getGoods_detail_response() {
            return goods_detail_response;
        }

        public void setGoods_detail_response(GoodsDetailResponseDTO goods_detail_response) {
            this.goods_detail_response = goods_detail_response;
        }

        public static class GoodsSearchResponseDTO {
            /**
             * Entries are kept in the order received. The list is null, not empty, until set.
             */
            private List<GoodsListDTO> goods_list;

            public List<GoodsListDTO> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListDTO> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * One goods entry. Prices (min_group_price, coupon_discount) are in fen.
             */
            public static class GoodsListDTO {
                private String goods_sign;
                private String goods_name;
                private String goods_image_url;
                /**
                 * These are longs holding fen, so divide by 100 for yuan: 1990 is 19.90.
                 * coupon_discount uses the same unit, so 500 is 5.00.
                 */
                private long min_group_price;
                private long coupon_discount;
                /**
                 * sales_tip and both rebate fields are kept as strings. Any number inside them
                 * must be parsed before arithmetic.
                 */
                private String sales_tip;
                private String purchase_rebate;
                private String invitation_rebate;

                public String getGoods_sign() {
                    return goods_sign;
                }

                public void setGoods_sign(String goods_sign) {
                    this.goods_sign = goods_sign;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_image_url() {
                    return goods_image_url;
                }

                public void setGoods_image_url(String goods_image_url) {
                    this.goods_image_url = goods_image_url;
                }

                public long getMin_group_price() {
                    return min_group_price;
                }

                public void setMin_group_price(long min_group_price) {
                    this.min_group_price = min_group_price;
                }

                public long getCoupon_discount() {
                    return coupon_discount;
                }

                public void setCoupon_discount(long coupon_discount) {
                    this.coupon_discount = coupon_discount;
                }

                public String getSales_tip() {
                    return sales_tip;
                }

                public void setSales_tip(String sales_tip) {
                    this.sales_tip = sales_tip;
                }

                public String getPurchase_rebate() {
                    return purchase_rebate;
                }

                public void setPurchase_rebate(String purchase_rebate) {
                    this.purchase_rebate = purchase_rebate;
                }

                public String getInvitation_rebate() {
                    return invitation_rebate;
                }

                public void setInvitation_rebate(String invitation_rebate) {
                    this.invitation_rebate = invitation_rebate;
                }
            }
        }

        /**
         * The keyword search answers its goods here, in the same entry shape as goods_list.
         */
        public static class GoodsDetailResponseDTO {
            /**
             * The list reuses GoodsSearchResponseDTO.GoodsListDTO instead of a class of its own.
             * An entry from either response therefore has the same getters and the same fen
             * prices.
             */
            private List<GoodsSearchResponseDTO.GoodsListDTO> goods_details;

            public List<GoodsSearchResponseDTO.GoodsListDTO> getGoods_details() {
                return goods_details;
            }

            public void setGoods_details(List<GoodsSearchResponseDTO.GoodsListDTO> goods_details) {
                this.goods_details = goods_details;
            }
        }
    }
}
