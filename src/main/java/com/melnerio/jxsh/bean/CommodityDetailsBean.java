/*
 * Holds the goods detail answer as nested levels that follow its key path: data, then
 * goods_detail_response, then a goods_details list, and inside each goods item a material_list.
 * Reading one goods item means walking getData().getGoods_detail_response().getGoods_details() and
 * taking an element. Each level is null until set, and the list may also be empty, so every step
 * needs a check. Field names keep the answer's snake_case spelling.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Goods detail answer: code, msg and data.goods_detail_response.goods_details.
 */
public class CommodityDetailsBean {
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
     * Wrapper level whose only field is goods_detail_response, so an answer without that key
     * leaves getGoods_detail_response() null.
     */
    public static class DataDTO {
        private GoodsDetailResponseDTO goods_detail_response;

        public GoodsDetailResponseDTO getGoods_detail_response() {
            return goods_detail_response;
        }

        public void setGoods_detail_response(GoodsDetailResponseDTO goods_detail_response) {
            this.goods_detail_response = goods_detail_response;
        }

        /**
         * Details arrive as a list even for a single goods item, so reading it means get(0) after
         * checking that the list is non-null and non-empty; an empty list throws
         * IndexOutOfBoundsException.
         */
        public static class GoodsDetailResponseDTO {
            private List<GoodsDetailsDTO> goods_details;

            public List<GoodsDetailsDTO> getGoods_details() {
                return goods_details;
            }

            public void setGoods_details(List<GoodsDetailsDTO> goods_details) {
                this.goods_details = goods_details;
            }

            /**
             * Prices (min_group_price, coupon_discount) are in fen.
             */
            public static class GoodsDetailsDTO {
                /**
                 * Gallery image addresses in their received order, separate from the single
                 * goods_image_url below.
                 */
                private List<String> goods_gallery_urls;
                /**
                 * A long in fen: 1990 is 19.90 yuan. Integer division by 100 drops the fen (1990 /
                 * 100 is 19), so a yuan display needs division as a double or separate formatting
                 * of the remainder.
                 */
                private long min_group_price;
                /**
                 * Same unit as min_group_price: subtracting 500 from 1990 leaves 1490 fen, which
                 * is 14.90 yuan.
                 */
                private long coupon_discount;
                /**
                 * Kept as text, so it is shown as sent and is not a number to add up.
                 */
                private String sales_tip;
                /**
                 * Both rebates are Strings, unlike the long prices, so their unit and format are
                 * whatever the answer sends and nothing here converts them.
                 */
                private String purchase_rebate;
                private String invitation_rebate;
                private String goods_name;
                private String brand_name;
                private String mall_img_url;
                private String mall_name;
                private String goods_image_url;
                /**
                 * Share materials for this goods item; each entry's type decides whether its
                 * image_list or its video_url is the one to use.
                 */
                private List<MaterialListDTO> material_list;

                public List<String> getGoods_gallery_urls() {
                    return goods_gallery_urls;
                }

                public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
                    this.goods_gallery_urls = goods_gallery_urls;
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

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getBrand_name() {
                    return brand_name;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public String getMall_img_url() {
                    return mall_img_url;
                }

                public void setMall_img_url(String mall_img_url) {
                    this.mall_img_url = mall_img_url;
                }

                public String getMall_name() {
                    return mall_name;
                }

                public void setMall_name(String mall_name) {
                    this.mall_name = mall_name;
                }

                public String getGoods_image_url() {
                    return goods_image_url;
                }

                public void setGoods_image_url(String goods_image_url) {
                    this.goods_image_url = goods_image_url;
                }

                public List<MaterialListDTO> getMaterial_list() {
                    return material_list;
                }

                public void setMaterial_list(List<MaterialListDTO> material_list) {
                    this.material_list = material_list;
                }

                /**
                 * One share material: type 1 is an image set, type 2 a video. icClick marks the selected tab
                 * on the screen and is not sent by the server.
                 */
                public static class MaterialListDTO {
                    /**
                     * Any value other than 1 or 2, including the default 0 when unset, matches
                     * neither kind of material.
                     */
                    private int type;
                    private List<String> text_list;
                    private List<String> image_list;
                    private String video_url;
                    /**
                     * Defaults to false, so no tab is marked until setIcClick(true) is called, and
                     * nothing in this class clears the flag on the other entries when one is set.
                     */
                    private boolean icClick;

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public List<String> getText_list() {
                        return text_list;
                    }

                    public void setText_list(List<String> text_list) {
                        this.text_list = text_list;
                    }

                    public List<String> getImage_list() {
                        return image_list;
                    }

                    public void setImage_list(List<String> image_list) {
                        this.image_list = image_list;
                    }

                    public String getVideo_url() {
                        return video_url;
                    }

                    public void setVideo_url(String video_url) {
                        this.video_url = video_url;
                    }

                    public boolean isIcClick() {
                        return icClick;
                    }

                    public void setIcClick(boolean icClick) {
                        this.icClick = icClick;
                    }
                }
            }
        }
    }
}
