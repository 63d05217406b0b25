/*
 * Maps the promotion link answer onto nested holders, one per level: data, then
 * goods_promotion_url_generate_response, then goods_promotion_url_list. Each list entry holds a
 * url and a we_app_info object. Reading a link means walking
 * getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list() and taking an
 * entry. Each level is null until set, so every step needs a check. There is no logic beyond
 * getters and setters.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Goods promotion link answer: code, msg and
 * data.goods_promotion_url_generate_response.goods_promotion_url_list.
 */
public class GoodsUrlBean {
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
        private GoodsPromotionUrlGenerateResponseDTO goods_promotion_url_generate_response;

        public GoodsPromotionUrlGenerateResponseDTO getGoods_promotion_url_generate_response() {
            return goods_promotion_url_generate_response;
        }

        public void setGoods_promotion_url_generate_response(GoodsPromotionUrlGenerateResponseDTO goods_promotion_url_generate_response) {
            this.goods_promotion_url_generate_response = goods_promotion_url_generate_response;
        }

        public static class GoodsPromotionUrlGenerateResponseDTO {
            /**
             * get(0) on an empty list throws IndexOutOfBoundsException, so check the size before
             * taking the first link. The getter returns this stored list itself.
             */
            private List<GoodsPromotionUrlListDTO> goods_promotion_url_list;

            public List<GoodsPromotionUrlListDTO> getGoods_promotion_url_list() {
                return goods_promotion_url_list;
            }

            public void setGoods_promotion_url_list(List<GoodsPromotionUrlListDTO> goods_promotion_url_list) {
                this.goods_promotion_url_list = goods_promotion_url_list;
            }

            public static class GoodsPromotionUrlListDTO {
                private String url;
                /**
                 * This stays null until set. source_display_name is the only value it holds, so
                 * read it only after checking we_app_info.
                 */
                private WeAppInfoDTO we_app_info;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public WeAppInfoDTO getWe_app_info() {
                    return we_app_info;
                }

                public void setWe_app_info(WeAppInfoDTO we_app_info) {
                    this.we_app_info = we_app_info;
                }

                public static class WeAppInfoDTO {
                    private String source_display_name;

                    public String getSource_display_name() {
                        return source_display_name;
                    }

                    public void setSource_display_name(String source_display_name) {
                        this.source_display_name = source_display_name;
                    }
                }
            }
        }
    }
}
