package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Group-buy goods list (prices in fen).
 */
public class TodaySPopularBean {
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
        private GoodsBasicDetailResponseDTO goods_basic_detail_response;

        public GoodsBasicDetailResponseDTO getGoods_basic_detail_response() {
            return goods_basic_detail_response;
        }

        public void setGoods_basic_detail_response(GoodsBasicDetailResponseDTO goods_basic_detail_response) {
            this.goods_basic_detail_response = goods_basic_detail_response;
        }

        public static class GoodsBasicDetailResponseDTO {
            private List<ListDTO> list;

            public List<ListDTO> getList() {
                return list;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            public static class ListDTO {
                private String goods_sign;
                private String goods_name;
                private String goods_image_url;
                private long min_group_price;
                private long coupon_discount;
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
    }
}
